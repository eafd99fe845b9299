/*
 * Single callback asking its listener to load more items.
 */
package com.fendaro.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
