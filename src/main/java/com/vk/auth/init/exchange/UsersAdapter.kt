/*
 * Shows the saved users as a list, with one selected. A tap moves the selection and reports the
 * whole list and position. In configuring mode the tap is ignored and each row shows a remove
 * button that reports the same pair. Every setter rebinds all rows, so the lock, mode and
 * highlight always match the fields.
 */
package com.vk.auth.init.exchange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R

/** The saved users in a row: a tap selects one; in settings mode each shows its remove button instead. */
internal class UsersAdapter(
    private val onSelect: (List<UserItem>, Int) -> Unit,
    private val onDelete: (List<UserItem>, Int) -> Unit
) : RecyclerView.Adapter<UsersAdapter.Holder>() {

    private var users: List<UserItem> = emptyList()
    /**
     * The position of the highlighted row. The caller's setUsers may replace it.
     */
    private var selectedIndex = 0
    private var locked = false
    private var configuring = false

    fun setUsers(users: List<UserItem>, selectedIndex: Int) {
        this.users = users
        this.selectedIndex = selectedIndex
        // Rebinds every row, since both the list and the highlight may have changed.
        notifyDataSetChanged()
    }

    fun updateUser(user: UserItem) {
        // A user is matched by userId. An unknown user is ignored.
        val index = users.indexOfFirst { it.userId == user.userId }
        if (index >= 0) {
            // Replaces the list with a copy that has the entry swapped, leaving the list passed to
            // setUsers untouched.
            users = users.toMutableList().also { it[index] = user }
            notifyItemChanged(index)
        }
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        notifyDataSetChanged()
    }

    fun setConfiguring(configuring: Boolean) {
        this.configuring = configuring
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.vk_auth_user_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = users[position].name
        holder.itemView.isSelected = position == selectedIndex
        holder.itemView.isEnabled = !locked
        holder.remove.visibility = if (configuring) View.VISIBLE else View.GONE
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.user_name)
        val remove: View = view.findViewById(R.id.user_remove)

        init {
            view.setOnClickListener {
                // NO_POSITION means the holder is not bound, for example during a removal.
                val position = bindingAdapterPosition
                // While the list is locked or being configured, taps neither select nor report
                // anything.
                if (position == RecyclerView.NO_POSITION || locked || configuring) return@setOnClickListener
                val previous = selectedIndex
                selectedIndex = position
                // Both rows are rebound so the highlight moves. For example, going from 0 to a tap
                // on 2 rebinds rows 0 and 2.
                notifyItemChanged(previous)
                notifyItemChanged(position)
                onSelect(users, position)
            }
            remove.setOnClickListener {
                bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onDelete(users, it) }
            }
        }
    }
}
