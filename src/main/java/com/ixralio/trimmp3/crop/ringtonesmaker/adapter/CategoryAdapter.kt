package com.ixralio.trimmp3.crop.ringtonesmaker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PositionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Category rows of the given layout (category_list_item or its horizontal variant), which carries the
 * category icon. A tap reports the row's position; callers read their own list by it.
 */
class CategoryAdapter(
    private val layoutRes: Int,
    private val scope: CoroutineScope,
    private val categories: MutableList<Slide>,
    private val positionCallback: PositionCallback,
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount() = categories.size

    /**
     * Appends into the caller's list on Main, so the caller's list and the rows stay in step.
     */
    fun updateData(newData: List<Slide>) {
        scope.launch(Dispatchers.Main) {
            categories.addAll(newData)
            notifyDataSetChanged()
        }
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tv_title)

        fun bind(model: Slide) {
            tvTitle.text = model.title
            itemView.setOnClickListener {
                positionCallback.selectedItem(bindingAdapterPosition)
            }
        }
    }
}
