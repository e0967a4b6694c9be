/*
 * Exposes the single web view that renders a tweet and declares setTweetModel, which a concrete
 * subclass implements to keep the model in the protected field. The bind methods turn an inflated
 * view into this binding for the tweet element layout.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.TweetModel;
import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.WrapContentWebView;

public abstract class TweetBinding extends ViewDataBinding {
    // fields
    public final WrapContentWebView tweetView;
    // variables
    protected TweetModel mTweetModel;

    // methods
    public abstract void setTweetModel(TweetModel tweetModel);

    // creators
    protected TweetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        WrapContentWebView tweetView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tweetView = tweetView;

    }

    // statics
    public static TweetBinding bind(View view) {
        // Uses the default binding component; the deprecated overload casts the library's binding
        // for the tweet element layout id to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TweetBinding bind(View view, Object bindingComponent) {
        return (TweetBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.post_element_tweet);
    }
}
