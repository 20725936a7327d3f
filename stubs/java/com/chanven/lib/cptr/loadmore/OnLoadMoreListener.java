// Stand-in for the pull-to-refresh library's load-more listener: loadMore() asks for the next page.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
