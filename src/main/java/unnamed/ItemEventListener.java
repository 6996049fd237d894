/*
 * Callback contract for item views that adds to the layout and lifecycle contracts it extends:
 * layout and scroll changes, clicks and long clicks, selection ranges set or cleared, check state
 * and visibility.
 */
package unnamed;

public interface ItemEventListener extends LayoutListener, ComponentLifecycle {
    void onLayoutChanged(ItemView view, boolean left, float changeX, int changeY, int width, int height);

    void onScrollChanged(ListItemView view, boolean scrollX, float scrollY, int verticalRange, int verticalOffset, int maxOffset);

    void onItemClick(ListItemView view, int position, int itemType);

    void onItemLongClick(ListItemView view, int position, int offset);

    void onSelectionChanged(ItemView view, int start, int end);

    void onSelectionCleared(ItemView view, int start, int end);

    void onItemChecked(ListItemView view, boolean checked);

    void onVisibilityChanged(ItemView view, boolean visible);
}
