/*
 * Binds the one-button layout to its three views and to four nullable variables: an enabled flag,
 * a title, a subtitle and a click listener. A concrete subclass implements the setters and keeps
 * the values in the protected fields, and callers get an instance through bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public abstract class CommonOneButtonBinding extends ViewDataBinding {

    @Nullable
    protected Boolean enabled;
    @Nullable
    protected String title;
    @Nullable
    protected String subtitle;
    @Nullable
    protected View.OnClickListener clickListener;

    @NonNull
    public final Button button;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView label;

    /**
     * Takes the three views already found in the layout; localFieldCount is the number of observed
     * fields and goes straight to ViewDataBinding.
     */
    protected CommonOneButtonBinding(Object component, View root, int localFieldCount, Button button, ImageView image, TextView label) {
        super(component, root, localFieldCount);
        this.button = button;
        this.image = image;
        this.label = label;
    }

    @NonNull
    public static CommonOneButtonBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommonOneButtonBinding bind(@NonNull View root, @Nullable Object component) {
        // The layout id picks which binding class is created for root, so the cast expects a root
        // inflated from common_view_one_button.
        return (CommonOneButtonBinding) ViewDataBinding.bind(component, root, R.layout.common_view_one_button);
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
