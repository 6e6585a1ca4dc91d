#!/usr/bin/env perl
# Prints values/public.xml from the checked-in R.java: each name that the resource folders define
# keeps its number. Arguments: R.java, then the resource folders.
use strict; use warnings;
my ($rjava, @dirs) = @ARGV;
my %defined;
for my $dir (@dirs) {
  for my $sub (glob "$dir/*") {
    next unless -d $sub;
    my ($type) = $sub =~ m{/([a-z]+)(?:-[^/]*)?$};
    for my $f (glob "$sub/*") {
      if ($type eq 'values') {
        open my $fh, '<', $f or die; local $/; my $x = <$fh>;
        while ($x =~ /<(\w+)\s+([^>]*?)name="([^"]+)"/g) {
          my ($tag, $attrs, $name) = ($1, $2, $3);
          my $t = $tag eq 'item' && $attrs =~ /type="(\w+)"/ ? $1 : $tag;
          $t = 'array' if $t =~ /-array$/;
          $defined{"$t/$name"} = 1;
        }
      } else {
        (my $name = $f) =~ s{.*/([^/.]+)(\.9)?\.\w+$}{$1};
        $defined{"$type/$name"} = 1;
      }
    }
  }
}
open my $r, '<', $rjava or die;
my $type;
print qq(<?xml version="1.0" encoding="utf-8"?>\n<resources>\n);
while (<$r>) {
  $type = $1 if /class (\w+) \{/;
  next unless /public static int (\w+) = (\d+);/;
  next if $type eq 'anim' || $type eq 'styleable';
  my $name = $1; my $id = $2;
  $name =~ s/_/./g if $type eq 'style';
  next unless $defined{"$type/$name"};
  printf qq(  <public type="%s" name="%s" id="0x%08x"/>\n), $type, $name, $id;
}
print "</resources>\n";
