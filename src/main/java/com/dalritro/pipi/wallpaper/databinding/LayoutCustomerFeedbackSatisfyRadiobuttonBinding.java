/*
 * Has the same shape as the displeasure radio button binding but inflates
 * layout_customer_feedback_satisfy_radiobutton. The inflated root is the RadioButton itself, bind
 * only casts it, and getRoot returns it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.StringDecoder;

public final class LayoutCustomerFeedbackSatisfyRadiobuttonBinding implements ViewBinding {
    @NonNull
    private final RadioButton rootView;

    private LayoutCustomerFeedbackSatisfyRadiobuttonBinding(@NonNull RadioButton radioButton) {
        this.rootView = radioButton;
    }

    @NonNull
    public static LayoutCustomerFeedbackSatisfyRadiobuttonBinding bind(@NonNull View view) {
        // Null is the only case rejected with the message; any other view is cast directly, and a
        // view of the wrong type throws ClassCastException.
        if (view != null) {
            return new LayoutCustomerFeedbackSatisfyRadiobuttonBinding((RadioButton) view);
        }
        throw new NullPointerException(StringDecoder.decode("RF1YRGVRU0I="));
    }

    @NonNull
    public static LayoutCustomerFeedbackSatisfyRadiobuttonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutCustomerFeedbackSatisfyRadiobuttonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Because attachToRoot is false, the button comes back unattached; only z decides whether
        // it joins the parent, and a true z with a null parent fails inside addView.
        View inflate = layoutInflater.inflate(R.layout.layout_customer_feedback_satisfy_radiobutton, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RadioButton getRoot() {
        return this.rootView;
    }
}
