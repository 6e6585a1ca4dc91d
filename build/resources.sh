#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and builds the resources with Debian's aapt (aapt1):
# library resources are adapted to aapt1, ids keep the numbers of the checked-in R.java, and the
# library R classes are generated into target/generated-sources/r. Run by Maven (generate-sources).
set -euo pipefail
T=target
APP=com/ixralio/trimmp3/crop/ringtonesmaker
rm -rf $T/aar-x $T/res-libs $T/res-gen $T/gen $T/generated-sources/r
mkdir -p $T/aar-x $T/res-libs $T/res-gen/values $T/res-gen/xml $T/gen $T/generated-sources/r $T/classes $T/test-classes

libs=() packages=()
# aar-order.txt lists "group:artifact:aar:version:scope" in dependency order
while read -r g a _ v scope; do
  n="$g.$a-$v"; d=$T/aar-x/$n
  mkdir -p "$d" && unzip -q -o "$T/aar/$n.aar" -d "$d"
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"; done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$T/res-libs/$n"
    find "$T/res-libs/$n" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$T/res-libs/$n" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
      's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g' {} +
    libs+=(-S "$T/res-libs/$n")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
  fi
done < <(perl -ne 'print "$1 $2 $3 $4 $5\n" if /^\s+([^:\s]+):([^:]+):(aar):([^:]+):(\w+)/' $T/aar-order.txt)

# every @+id/ name as a declared id, so that aapt1 accepts forward @id/ references
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res $T/res-libs 2>/dev/null | sort -u | sed -E 's|@\+id/(.*)|  <item type="id" name="\1"/>|'
  # aapt1 has no navigation type: each graph becomes an xml resource that the navigation name points at
  for f in src/main/res/navigation/*.xml; do
    [ -f "$f" ] || continue
    b=$(basename "$f" .xml); cp "$f" "$T/res-gen/xml/nav__$b.xml"
    echo "  <item type=\"navigation\" name=\"$b\">@xml/nav__$b</item>"
  done
  echo '</resources>'
} > $T/res-gen/values/ids.xml

# public.xml: the checked-in R.java's numbers for each name that the resources define (anim aside:
# aapt1 keeps type 0x01 for attr)
perl build/public.pl src/main/java/$APP/R.java src/main/res $T/res-gen > $T/res-gen/values/public.xml

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  --ignore-assets '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:<dir>navigation' \
  -S $T/res-gen -S src/main/res "${libs[@]}" -J $T/gen \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/app.apk
rm -f $T/gen/$APP/R.java
cp -r $T/gen/. $T/generated-sources/r/
