/*
 * Accumulates measurements for one line of flex items: counts, main and cross sizes, summed grow
 * and shrink factors, offsets, the item index range and the bounding box of its children. The
 * fields are public and set by outside layout code; only expandBounds and getRemainingSpace
 * compute anything here.
 */
package unnamed;

import android.view.View;

import com.google.android.flexbox.FlexItem;

import java.util.ArrayList;
import java.util.List;

public class FlexLine {

    public int itemCount;

    public int lineMainSize;

    public float totalFlexGrow;

    public float totalFlexShrink;

    // Bounds of the children in this line, including their margins and decorations.
    public int minLeft = Integer.MAX_VALUE;

    public int minTop = Integer.MAX_VALUE;

    public int maxRight = Integer.MIN_VALUE;

    public int maxBottom = Integer.MIN_VALUE;

    public int mainOffset;

    public int crossOffset;

    public List<Integer> itemIndices = new ArrayList<>();

    public int dividerSize;

    public int crossSize;

    public int firstIndex;

    public int lastIndex;

    public int reservedSize;

    public boolean lastLine;

    public boolean firstLine;

    public int getLineMainSize() {
        return lineMainSize;
    }

    public float getTotalFlexShrink() {
        return totalFlexShrink;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * Returns the main size minus the divider size; with lineMainSize 300 and dividerSize 20 the
     * result is 280.
     */
    public int getRemainingSpace() {
        return lineMainSize - dividerSize;
    }

    /**
     * Grows the bounding box to include the child plus its margins and the given decorations, and
     * the MAX_VALUE/MIN_VALUE starting values make the first call set the box outright. For
     * example, child left 50, margin 8 and decoration 2 give minLeft 40 unless it is already
     * smaller. The child's layout params must implement FlexItem, or the cast throws
     * ClassCastException.
     */
    public void expandBounds(View childView, int leftDecoration, int topDecoration, int rightDecoration, int bottomDecoration) {
        FlexItem childLayoutParams =
                (FlexItem) childView.getLayoutParams();
        minLeft = Math.min(minLeft, childView.getLeft()
                - childLayoutParams.getMarginLeft() - leftDecoration);
        minTop = Math.min(minTop, childView.getTop()
                - childLayoutParams.getMarginTop() - topDecoration);
        maxRight = Math.max(maxRight, childView.getRight()
                + childLayoutParams.getMarginRight() + rightDecoration);
        maxBottom = Math.max(maxBottom, childView.getBottom()
                + childLayoutParams.getMarginBottom() + bottomDecoration);
    }

    public int getCrossOffset() {
        return crossOffset;
    }

    public float getTotalFlexGrow() {
        return totalFlexGrow;
    }

    public int getCrossSize() {
        return crossSize;
    }

}
