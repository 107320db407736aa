/*
 * Callback that receives the list position of a clicked reward item.
 */
package com.fenlatec.shibainurewards.listener;

public interface RewardItemClickListener {
    void onItemClick(int position);
}
