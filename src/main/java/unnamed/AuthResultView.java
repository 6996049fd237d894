/*
 * A view contract that exposes a status-code setter and the TextView that shows results.
 */
package unnamed;

import android.widget.TextView;

public interface AuthResultView extends BaseView {
    void setStatusCode(int i);

    TextView getResultView();

}
