/*
 * Abstract binding for the post_footer_contact_about layout. It exposes the about TextView, keeps
 * the bound ContactAboutFooter in mContact, and leaves setContact to a concrete subclass, which
 * carries the footer to the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.post.footer.ContactAboutFooter;

import com.telletix.locari.R;

public abstract class PostFooterContactAboutBinding extends ViewDataBinding {

    protected ContactAboutFooter mContact;

    public final TextView mAboutView;

    protected PostFooterContactAboutBinding(
            final Object bindingComponent, final View root,
            final int localFieldCount,
            final TextView aboutView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mAboutView = aboutView;
    }

    public static PostFooterContactAboutBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PostFooterContactAboutBinding bind(final View view, final Object bindingComponent) {
        // Binds with the given component against R.layout.post_footer_contact_about; the cast only
        // holds when the view was inflated from that layout.
        return (PostFooterContactAboutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.post_footer_contact_about);
    }

    public abstract void setContact(
            ContactAboutFooter contact
    );
}
