// Stand-in for BRVAH 3.x (not on Maven Central): the state of the load-more footer.
package com.chad.library.adapter.base.loadmore;

public enum LoadMoreStatus {
    Complete, Loading, Fail, End
}
