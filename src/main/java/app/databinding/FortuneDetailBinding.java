/*
 * Binds a fortune detail screen layout to a FortuneDetailViewModel. The constructor locates every
 * view through mapBindings, hands the views to the base class and schedules a full bind. During
 * executeBindings, the model's four LiveData values (cover resource id, show-detail flag, fortune
 * and birthday) are registered as observed slots 0 to 3. A later change in any of them reaches
 * onFieldChange, which sets that value's dirty bit. mDirtyFlags is the shared state: setters and
 * observers set bits under the object lock, and executeBindings copies and clears them, then
 * refreshes only the views whose bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.image.AppUtils;
import app.ui.ext.SwipeRefreshBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telletix.locari.R;
import com.telletix.locari.data.model.Fortune;
import com.telletix.locari.presentation.view.fortune_detail.FortuneDetailViewModel;

import java.time.LocalDate;

public class FortuneDetailBinding extends FortuneDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their slots, 14 to 31, in the bindings
     * array. Slot 0 and slots 1 to 13 are not listed here, so mapBindings finds them from view
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(com.telletix.locari.R.id.scrollView, 16);
        sViewsWithIds.put(R.id.fortuneGeneralTitle, 17);
        sViewsWithIds.put(R.id.separator1, 18);
        sViewsWithIds.put(R.id.fortuneLoveTitle, 19);
        sViewsWithIds.put(R.id.separator2, 20);
        sViewsWithIds.put(R.id.fortuneBusinessTitle, 21);
        sViewsWithIds.put(R.id.separator3, 22);
        sViewsWithIds.put(R.id.space, 23);
        sViewsWithIds.put(R.id.noticeTitle, 24);
        sViewsWithIds.put(R.id.notice, 25);
        sViewsWithIds.put(R.id.space2, 26);
        sViewsWithIds.put(R.id.background, 27);
        sViewsWithIds.put(R.id.detailTitle, 28);
        sViewsWithIds.put(R.id.detailText, 29);
        sViewsWithIds.put(R.id.produce, 30);
        sViewsWithIds.put(R.id.footer, 31);
    }
    /**
     * Forwards clicks to onDetailButtonClick of the model given to withViewModel. One instance is
     * kept in mFirstClickListener and re-pointed on each view-model rebind rather than replaced.
     */
    public static class FirstClickListener implements android.view.View.OnClickListener {
        private FortuneDetailViewModel value;
        /**
         * Stores the model and returns this, or returns null when given null, so binding a null
         * model yields no listener.
         */
        public FirstClickListener withViewModel(FortuneDetailViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDetailButtonClick(arg0);
        }
    }
    /**
     * Same pattern as FirstClickListener, forwarding to onRegisterClick; executeBindings attaches
     * it to actionButton.
     */
    public static class SecondClickListener implements android.view.View.OnClickListener {
        private FortuneDetailViewModel value;
        public SecondClickListener withViewModel(FortuneDetailViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRegisterClick(arg0);
        }
    }
    /**
     * Same pattern again, forwarding to onDetailLinkClick; executeBindings attaches it to
     * thumbnailView.
     */
    public static class ThirdClickListener implements android.view.View.OnClickListener {
        private FortuneDetailViewModel value;
        public ThirdClickListener withViewModel(FortuneDetailViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDetailLinkClick(arg0);
        }
    }

    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    // listeners
    private FirstClickListener mFirstClickListener;
    /**
     * The listener fields start null and are created on the first bind with a non-null model, then
     * reused on each later model change.
     */
    private SecondClickListener mSecondClickListener;
    private ThirdClickListener mThirdClickListener;

    public FortuneDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots cover indices 0 to 31: the root, the thirteen views found by tag and the
        // eighteen id-only views in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FortuneDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the observable slot count and matches the LiveData registrations 0 to 3 in
        // executeBindings. Each cast fixes which bindings index feeds which base-class view
        // parameter, so the indices here must stay in step with sViewsWithIds and the layout.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (android.view.View) bindings[27]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.Space) bindings[31]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[30]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.telletix.locari.presentation.widget.NestedScrollView) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[22]
            , (android.widget.Space) bindings[23]
            , (android.widget.Space) bindings[26]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[15]
        );
        // Clears the tags on the views that mapBindings located by tag, now that they are stored
        // in fields.
        this.thumbnailView.setTag(null);
        this.headerTitleView.setTag(null);
        this.headerLayout.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleView.setTag(null);
        this.captionView.setTag(null);
        this.noteView.setTag(null);
        this.ratingView.setTag(null);
        this.badgeView.setTag(null);
        // Slot 0 is the outer CoordinatorLayout. It is kept privately because the base class takes
        // no parameter for it.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.logoView.setTag(null);
        this.arrowView.setTag(null);
        this.refreshLayout.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets only the full-refresh bit and schedules the first bind, so every view is filled
        // once even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5. Every mask in executeBindings includes it, so the next pass
                // refreshes every group, including the refresh-layout colours that depend on this
                // bit alone.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bits raised by LiveData observers since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 42 is the variable id for viewModel. Any other id returns false and changes nothing.
        if (42 == variableId) {
            setViewModel((FortuneDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 coverResId, 1
        // showDetail, 2 fortune, 3 birthday. A true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 3 :
                return onLocalDateChanged((LiveData<LocalDate>) object, fieldId);
            case 1 :
                return onBooleanChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onFortuneChanged((androidx.lifecycle.MutableLiveData<Fortune>) object, fieldId);
            case 0 :
                return onIntegerChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole LiveData value changed. It marks flag 0 so that the next pass
     * re-reads coverResId and updates badgeView. Any other fieldId is ignored.
     */
    private boolean onIntegerChanged(LiveData<Integer> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks flag 1 (0x2), which drives the visibility of subtitleView, iconView, logoView and
     * arrowView.
     */
    private boolean onBooleanChanged(androidx.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks flag 2 (0x4), which refreshes headerLayout visibility and the three fortune text
     * views.
     */
    private boolean onFortuneChanged(androidx.lifecycle.MutableLiveData<Fortune> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Marks flag 3 (0x8), which reformats the birthday text in headerTitleView.
     */
    private boolean onLocalDateChanged(LiveData<LocalDate> object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FortuneDetailViewModel ViewModel) {
        // Flag 4 (0x10) makes every group re-read its LiveData from the new model and move its
        // observer registration to it. With a null model each slot is registered with null, and
        // the click variables stay null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so bits that observers set while this
        // pass runs survive for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGet = false;
        FortuneDetailViewModel viewModel = this.mViewModel;
        java.lang.String viewModelBirthdayLiveDataApplyLocariParserLocalDateYyyyNMMMdViewModelBirthdayLiveDataGet = null;
        java.lang.String stringValueViewModelBirthdayLiveDataAppUtilsApplyLocariParserLocalDateYyyyNMMMdViewModelBirthdayLiveDataGet = null;
        Fortune viewModelFortuneLiveDataGet = null;
        java.lang.Integer viewModelCoverResIdLiveDataGet = null;
        boolean viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGetViewModelShowDetailLiveDataGetto = false;
        LiveData<java.lang.Integer> viewModelCoverResIdLiveData = null;
        LiveData<java.lang.Boolean> viewModelShowDetailLiveData = null;
        LiveData<Fortune> viewModelFortuneLiveData = null;
        boolean viewModelFortuneLiveDataNotNull = false;
        SecondClickListener FortuneDetailViewModelOnRegisterClickInversePostText = null;
        LiveData<LocalDate> viewModelBirthdayLiveData = null;
        java.lang.String viewModelFortuneLiveDataCaptionFortuneData = null;
        java.lang.String viewModelFortuneLiveDataNoteFortuneData = null;
        java.lang.Boolean viewModelShowDetailLiveDataGet = null;
        java.lang.String viewModelFortuneLiveDataRatingFortuneData = null;
        ThirdClickListener viewModelOnFortuneDetailLinkClickThirdClickInversePostText = null;
        LocalDate viewModelBirthdayLiveDataGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCoverResIdLiveDataGet = 0;
        FirstClickListener viewModelOnDetailButtonClickFirstClickInversePostText = null;

        // 0x3f covers all six flags. Each inner mask joins one value's bit with flag 4 and flag 5,
        // for example 0x31 = 0x1 | 0x10 | 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.coverResId
                        viewModelCoverResIdLiveData = viewModel.getCoverResIdLiveData();
                    }
                    // Re-registering slot 0 on each pass that gets here points the observer at the
                    // current model's LiveData, or at none when the model is null, so later
                    // emissions reach onIntegerChanged.
                    updateLiveDataRegistration(0, viewModelCoverResIdLiveData);


                    // safeUnbox turns a null Integer into 0, so a missing model or value leads to
                    // setImageResource(0) below.
                    if (viewModelCoverResIdLiveData != null) {
                        // read viewModel.coverResId.getValue()
                        viewModelCoverResIdLiveDataGet = viewModelCoverResIdLiveData.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.coverResId.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCoverResIdLiveDataGet = ViewDataBinding.safeUnbox(viewModelCoverResIdLiveDataGet);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showDetail
                        viewModelShowDetailLiveData = viewModel.getShowDetailLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelShowDetailLiveData);


                    // A null or false value unboxes to false. The negated copy lets subtitleView
                    // toggle opposite to the other three views: true shows iconView, logoView and
                    // arrowView and hides subtitleView, while false does the reverse.
                    if (viewModelShowDetailLiveData != null) {
                        // read viewModel.showDetail.getValue()
                        viewModelShowDetailLiveDataGet = viewModelShowDetailLiveData.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showDetail.getValue())
                    viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGet = ViewDataBinding.safeUnbox(viewModelShowDetailLiveDataGet);

                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showDetail.getValue())
                    viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGetViewModelShowDetailLiveDataGetto = ViewDataBinding.safeUnbox(!viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGet);
            }
                // The listeners depend only on which model is bound, so they are refreshed on
                // flags 4 and 5 alone (0x30). With a null model, none is created and all three
                // click variables stay null.
                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onDetailButtonClick
                        mFirstClickListener = (mFirstClickListener == null) ? new FirstClickListener() : mFirstClickListener;
                        viewModelOnDetailButtonClickFirstClickInversePostText = mFirstClickListener.withViewModel(viewModel);
                        // read viewModel::onRegisterClick
                        mSecondClickListener = (mSecondClickListener == null) ? new SecondClickListener() : mSecondClickListener;
                        FortuneDetailViewModelOnRegisterClickInversePostText = mSecondClickListener.withViewModel(viewModel);
                        // read viewModel::onDetailLinkClick
                        mThirdClickListener = (mThirdClickListener == null) ? new ThirdClickListener() : mThirdClickListener;
                        viewModelOnFortuneDetailLinkClickThirdClickInversePostText = mThirdClickListener.withViewModel(viewModel);
                    }
                }
                // The fortune group runs on flag 2, 4 or 5 (0x34).
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.fortune
                        viewModelFortuneLiveData = viewModel.getFortuneLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelFortuneLiveData);


                    if (viewModelFortuneLiveData != null) {
                        // read viewModel.fortune.getValue()
                        viewModelFortuneLiveDataGet = viewModelFortuneLiveData.getValue();
                    }


                    // read viewModel.fortune.getValue() != null
                    viewModelFortuneLiveDataNotNull = viewModelFortuneLiveDataGet != null;

                    // love feeds ratingView, general feeds noteView and business feeds
                    // captionView. When the fortune is null, all three texts stay null and
                    // viewModelFortuneLiveDataNotNull stays false, which hides headerLayout.
                    if (viewModelFortuneLiveDataNotNull) {
                            // read viewModel.fortune.getValue().getLove()
                            viewModelFortuneLiveDataRatingFortuneData = viewModelFortuneLiveDataGet.getLove();
                            // read viewModel.fortune.getValue().getGeneral()
                            viewModelFortuneLiveDataNoteFortuneData = viewModelFortuneLiveDataGet.getGeneral();
                            // read viewModel.fortune.getValue().getBusiness()
                            viewModelFortuneLiveDataCaptionFortuneData = viewModelFortuneLiveDataGet.getBusiness();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.birthday
                        viewModelBirthdayLiveData = viewModel.getBirthdayLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelBirthdayLiveData);


                    if (viewModelBirthdayLiveData != null) {
                        // read viewModel.birthday.getValue()
                        viewModelBirthdayLiveDataGet = viewModelBirthdayLiveData.getValue();
                    }


                    // The birthday, which is null when there is no model or value, is formatted
                    // with a year-month-day pattern. The result is then inserted into
                    // fortunetelling_birthday_format, using headerTitleView's resources.
                    viewModelBirthdayLiveDataApplyLocariParserLocalDateYyyyNMMMdViewModelBirthdayLiveDataGet = AppUtils.formatDate(viewModelBirthdayLiveDataGet, "yyyy年M月d日");
                    // read @string/fortunetelling_birthday_format
                    stringValueViewModelBirthdayLiveDataAppUtilsApplyLocariParserLocalDateYyyyNMMMdViewModelBirthdayLiveDataGet = headerTitleView.getResources().getString(R.string.fortunetelling_birthday_format, viewModelBirthdayLiveDataApplyLocariParserLocalDateYyyyNMMMdViewModelBirthdayLiveDataGet);
                }
        }
        // Wires thumbnailView to onDetailLinkClick, actionButton to onRegisterClick and
        // subtitleView to onDetailButtonClick; null variables are passed through as they are.
        if ((dirtyFlags & 0x30L) != 0) {
            ViewBindingAdapters.setOnSingleClickListener(this.thumbnailView, viewModelOnFortuneDetailLinkClickThirdClickInversePostText);
            ViewBindingAdapters.setOnSingleClickListener(this.actionButton, FortuneDetailViewModelOnRegisterClickInversePostText);
            ViewBindingAdapters.setOnSingleClickListener(this.subtitleView, viewModelOnDetailButtonClickFirstClickInversePostText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.headerTitleView, stringValueViewModelBirthdayLiveDataAppUtilsApplyLocariParserLocalDateYyyyNMMMdViewModelBirthdayLiveDataGet);
        }
        // headerLayout is shown only when a fortune value exists, and the three text views take
        // the strings read above.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.headerLayout, viewModelFortuneLiveDataNotNull);
            TextViewBindingAdapter.setText(this.captionView, viewModelFortuneLiveDataCaptionFortuneData);
            TextViewBindingAdapter.setText(this.noteView, viewModelFortuneLiveDataNoteFortuneData);
            TextViewBindingAdapter.setText(this.ratingView, viewModelFortuneLiveDataRatingFortuneData);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.subtitleView, viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGetViewModelShowDetailLiveDataGetto);
            ViewBindingAdapters.setVisibleOrGone(this.iconView, viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGet);
            ViewBindingAdapters.setVisibleOrGone(this.logoView, viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGet);
            ViewBindingAdapters.setVisibleOrGone(this.arrowView, viewModelShowDetailLiveDataAndroidxDatabindingViewDataBindingSafeUnboxViewModelShowDetailLiveDataGet);
        }
        // Runs on flag 0, 4 or 5 and passes the unboxed resource id, which is 0 when absent.
        if ((dirtyFlags & 0x31L) != 0) {
            this.badgeView.setImageResource(androidxDatabindingViewDataBindingSafeUnboxViewModelCoverResIdLiveDataGet);
        }
        // Runs only on a full refresh because neither colour depends on the model. The progress
        // background comes from the theme's colorBackgroundFloating resolved against the root
        // context, and the colour scheme comes from R.color.OrangeDefault.
        if ((dirtyFlags & 0x20L) != 0) {
            SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.refreshLayout, app.ui.ext.ActivityLauncher.resolveThemeAttribute(getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            SwipeRefreshBindingAdapter.setColorSchemeColor(this.refreshLayout, ViewDataBinding.getColorFromResource(this.refreshLayout, R.color.OrangeDefault));
        }
    }
    // dirty flag

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.coverResId
        flag 1 (0x2L): viewModel.showDetail
        flag 2 (0x4L): viewModel.fortune
        flag 3 (0x8L): viewModel.birthday
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all bindings
    flag mapping end*/
}
