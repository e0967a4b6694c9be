/*
 * Turns an inflated layout's root view into its generated ViewDataBinding for the data binding
 * framework. A static SparseIntArray first translates an Android resource id into a dense local id
 * from 1 to 65. getDataBinder then checks that the root view carries a tag and picks one of two
 * factory methods by local id range. That method compares the tag to the expected
 * "layout/<name>_0" string before constructing the binding. getLayoutId works in the reverse
 * direction, from a tag back to a resource id by reflection on R.layout. Layouts this mapper does
 * not know yield null or 0, and collectDependencies supplies one further mapper from the data
 * binding library.
 */
package com.telletix.locari;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AdsSeparatorBinding;
import app.databinding.ActionButtonBinding;
import app.databinding.ComposeToolbarBindingImpl;
import app.databinding.CommonViewSectionHeaderBinding;
import app.databinding.CountBadgeBinding;
import app.databinding.ContainerLayoutBinding;
import app.databinding.FavoriteBinding;
import app.databinding.FavoritePhotoBindingImpl;
import app.databinding.FavoritePostsBinding;
import app.databinding.FavoriteVideoListBinding;
import app.databinding.WelviTorBinding2;
import app.databinding.FortuneSettingBindingImpl;
import app.databinding.HistoriesBindingImpl;
import app.databinding.HomeFragmentBindingImpl;
import app.databinding.MainNavigationBinding;
import app.databinding.NativeAdItemBinding2;
import app.databinding.PaddingLinearLayoutBinding;
import app.databinding.PhotoActivityBindingImpl;
import app.databinding.PostActionBinding;
import app.databinding.PostBinding;
import app.databinding.PostContactBinding;
import app.databinding.PostActivityBindingImpl;
import app.databinding.PostDetailWebBinding2;
import app.databinding.TextItemBinding;
import app.databinding.PostElementInstagramBinding;
import app.databinding.PostFooterTagBindingImpl;
import app.databinding.PostFooterTagsBindingImpl;
import app.databinding.PostHeadingBorderBinding;
import app.databinding.PostHeadingSmallBindingImpl;
import app.databinding.PostItemBinding;
import app.databinding.PostListCardsBinding;
import app.databinding.PostListItemBinding;
import app.databinding.PostLinkBinding2;
import app.databinding.PostFooterOriginalsiteurlBindingImpl;
import app.databinding.PostWideAdsVideoBindingImpl;
import app.databinding.PostFooterShareButtonBindingImpl;
import app.databinding.ProductBinding;
import app.databinding.ScrollWebPageBinding;
import app.databinding.SearchFragmentBinding;
import app.databinding.SearchResultBindingImpl;
import app.databinding.SimpleInfoBinding;
import app.databinding.TextItemBinding2;
import app.databinding.ToolbarComposeBinding;
import app.databinding.VideoItemBindingImpl;
import app.databinding.ViewPagerLayoutBinding;
import app.databinding.WebContentBinding;
import app.databinding.WrapContentWebViewBinding;
import app.databinding.WriterActivityBindingImpl;
import app.databinding.RecyclerRefreshBinding;
import app.databinding.WebContentBinding2;
import app.databinding.CoverItemBindingImpl;
import app.databinding.PostDetailBinding;
import app.databinding.PostWriterBinding;
import app.databinding.PostElementBinding;
import app.databinding.MediaItemBinding;
import app.databinding.PostListItemBinding3;
import app.databinding.WriterItemBinding;
import app.databinding.PostCategoryItemBinding;
import app.databinding.TrendingTagItemBinding;
import app.databinding.HorizontalRecyclerViewBinding;
import app.databinding.PostCollectionItemBinding;
import app.databinding.HeaderBinding;
import app.databinding.FortuneDetailBinding;
import app.databinding.FortuneCoverBinding;
import app.databinding.PostListItemBinding2;
import app.databinding.AppBarComposeBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, because all lookup data lives in the static table, so one instance
 * behaves the same as many.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run consecutively from 1 and are never 0, because SparseIntArray.get returns 0 for a
   * key it lacks and getDataBinder treats 0 as an unknown layout. Ids 1 to 50 are built in
   * createBindingFromLayoutFirst and ids 51 to 65 in createBindingFromLayoutSecond, so a new
   * constant's value decides which switch must gain its case.
   */
  private static final int LAYOUT_COMMONACTIVITYCOMPOSE = 1;

  private static final int LAYOUT_COMMONACTIVITYCOMPOSEDISAPPEARTOOLBAR = 2;

  private static final int LAYOUT_COMMONVIEWADSVIDEO = 3;

  private static final int LAYOUT_COMMONVIEWONEBUTTON = 4;

  private static final int LAYOUT_COMMONVIEWPOSTLIST = 5;

  private static final int LAYOUT_COMMONVIEWPOSTLISTADMOB = 6;

  private static final int LAYOUT_COMMONVIEWPOSTLISTADMOBINNER = 7;

  private static final int LAYOUT_COMMONVIEWPOSTLISTCARD = 8;

  private static final int LAYOUT_COMMONVIEWPOSTLISTCARDS = 9;

  private static final int LAYOUT_COMMONVIEWPOSTLISTWIDE = 10;

  private static final int LAYOUT_COMMONVIEWPOSTWIDEADS = 11;

  private static final int LAYOUT_COMMONVIEWPOSTWIDEADSVIDEO = 12;

  private static final int LAYOUT_COMMONVIEWSECTIONHEADER = 13;

  private static final int LAYOUT_COMMONVIEWSEPARATOR = 14;

  private static final int LAYOUT_COMMONVIEWSEPARATORVERTICAL = 15;

  private static final int LAYOUT_FAVORITEFRAGMENT = 16;

  private static final int LAYOUT_FAVORITEFRAGMENTPHOTO = 17;

  private static final int LAYOUT_FAVORITEFRAGMENTPOST = 18;

  private static final int LAYOUT_FAVORITEFRAGMENTVIDEO = 19;

  private static final int LAYOUT_FAVORITEFRAGMENTWRITER = 20;

  private static final int LAYOUT_FAVORITEVIEWPHOTOITEM = 21;

  private static final int LAYOUT_FAVORITEVIEWVIDEOITEM = 22;

  private static final int LAYOUT_FAVORITEVIEWWRITERITEM = 23;

  private static final int LAYOUT_FORTUNEDETAILACTIVITY = 24;

  private static final int LAYOUT_FORTUNESETTINGSACTIVITY = 25;

  private static final int LAYOUT_HISTORIESACTIVITY = 26;

  private static final int LAYOUT_HOMEACTIVITY = 27;

  private static final int LAYOUT_HOMEFRAGMENT = 28;

  private static final int LAYOUT_HOMEVIEWFEED = 29;

  private static final int LAYOUT_INAPPBROWSERACTIVITY = 30;

  private static final int LAYOUT_LANDINGACTIVITY = 31;

  private static final int LAYOUT_PHOTOACTIVITY = 32;

  private static final int LAYOUT_POSTACTIVITY = 33;

  private static final int LAYOUT_POSTACTIVITYWEB = 34;

  private static final int LAYOUT_POSTELEMENTADS = 35;

  private static final int LAYOUT_POSTELEMENTEXTERNALPRODUCT = 36;

  private static final int LAYOUT_POSTELEMENTHEADING = 37;

  private static final int LAYOUT_POSTELEMENTHEADINGSMALL = 38;

  private static final int LAYOUT_POSTELEMENTINSTAGRAM = 39;

  private static final int LAYOUT_POSTELEMENTLINK = 40;

  private static final int LAYOUT_POSTELEMENTLINKBUTTON = 41;

  private static final int LAYOUT_POSTELEMENTPICTURE = 42;

  private static final int LAYOUT_POSTELEMENTPOST = 43;

  private static final int LAYOUT_POSTELEMENTQUOTE = 44;

  private static final int LAYOUT_POSTELEMENTRAW = 45;

  private static final int LAYOUT_POSTELEMENTTEXT = 46;

  private static final int LAYOUT_POSTELEMENTTWEET = 47;

  private static final int LAYOUT_POSTFOOTERCONTACTABOUT = 48;

  private static final int LAYOUT_POSTFOOTERORIGINALSITEURL = 49;

  /**
   * This is the last id handled by createBindingFromLayoutFirst, since (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_POSTFOOTERSHAREBUTTON = 50;

  /**
   * This is the first id of the second range: (51 - 1) / 50 is 1, so post_footer_tag goes to
   * createBindingFromLayoutSecond.
   */
  private static final int LAYOUT_POSTFOOTERTAG = 51;

  private static final int LAYOUT_POSTFOOTERTAGS = 52;

  private static final int LAYOUT_POSTFOOTERWIDEADS = 53;

  private static final int LAYOUT_POSTFOOTERWRITER = 54;

  private static final int LAYOUT_POSTHEADERIMAGE = 55;

  private static final int LAYOUT_POSTHEADERSUMMARY = 56;

  private static final int LAYOUT_SEARCHFRAGMENT = 57;

  private static final int LAYOUT_SEARCHVIEWCATEGORY = 58;

  private static final int LAYOUT_SEARCHVIEWKEYWORD = 59;

  private static final int LAYOUT_SEARCHVIEWMATOME = 60;

  private static final int LAYOUT_SEARCHVIEWMATOMEITEM = 61;

  private static final int LAYOUT_SEARCHVIEWSEARCHSUGGEST = 62;

  private static final int LAYOUT_SEARCHRESULTACTIVITY = 63;

  private static final int LAYOUT_SETTINGFRAGMENT = 64;

  /**
   * This is the highest local id and equals the number of entries put into the lookup table. Since
   * (65 - 1) / 50 is 1, it stays in the second range.
   */
  private static final int LAYOUT_WRITERACTIVITY = 65;

  /**
   * Maps R.layout resource ids to the local ids above. The initial capacity of 65 equals the
   * number of puts in the static block, so the table fills without growing. It is written only
   * during class initialization and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Each put pairs one layout resource with one local id. A layout missing here makes
    // getDataBinder return null and getLayoutId return 0 for it. Adding a layout means adding a
    // constant, a put here, and a case in the factory method that covers its id range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_activity_compose, LAYOUT_COMMONACTIVITYCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_activity_compose_disappear_toolbar, LAYOUT_COMMONACTIVITYCOMPOSEDISAPPEARTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_ads_video, LAYOUT_COMMONVIEWADSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_one_button, LAYOUT_COMMONVIEWONEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_post_list, LAYOUT_COMMONVIEWPOSTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_post_list_admob, LAYOUT_COMMONVIEWPOSTLISTADMOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_post_list_admob_inner, LAYOUT_COMMONVIEWPOSTLISTADMOBINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_post_list_card, LAYOUT_COMMONVIEWPOSTLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_post_list_cards, LAYOUT_COMMONVIEWPOSTLISTCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_post_list_wide, LAYOUT_COMMONVIEWPOSTLISTWIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_post_wide_ads, LAYOUT_COMMONVIEWPOSTWIDEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_post_wide_ads_video, LAYOUT_COMMONVIEWPOSTWIDEADSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_section_header, LAYOUT_COMMONVIEWSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_separator, LAYOUT_COMMONVIEWSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.common_view_separator_vertical, LAYOUT_COMMONVIEWSEPARATORVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.favorite_fragment, LAYOUT_FAVORITEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.favorite_fragment_photo, LAYOUT_FAVORITEFRAGMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.favorite_fragment_post, LAYOUT_FAVORITEFRAGMENTPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.favorite_fragment_video, LAYOUT_FAVORITEFRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.favorite_fragment_writer, LAYOUT_FAVORITEFRAGMENTWRITER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.favorite_view_photo_item, LAYOUT_FAVORITEVIEWPHOTOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.favorite_view_video_item, LAYOUT_FAVORITEVIEWVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.favorite_view_writer_item, LAYOUT_FAVORITEVIEWWRITERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.fortunedetail_activity, LAYOUT_FORTUNEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.fortunesettings_activity, LAYOUT_FORTUNESETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.histories_activity, LAYOUT_HISTORIESACTIVITY);
    // The home_activity variants in the default and landscape folders share one resource id. One
    // entry here therefore covers both root tags, which createBindingFromLayoutFirst tells apart
    // later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.home_view_feed, LAYOUT_HOMEVIEWFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.inappbrowser_activity, LAYOUT_INAPPBROWSERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.landing_activity, LAYOUT_LANDINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.photo_activity, LAYOUT_PHOTOACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_activity, LAYOUT_POSTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_activity_web, LAYOUT_POSTACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_ads, LAYOUT_POSTELEMENTADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_external_product, LAYOUT_POSTELEMENTEXTERNALPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_heading, LAYOUT_POSTELEMENTHEADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_heading_small, LAYOUT_POSTELEMENTHEADINGSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_instagram, LAYOUT_POSTELEMENTINSTAGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_link, LAYOUT_POSTELEMENTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_link_button, LAYOUT_POSTELEMENTLINKBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_picture, LAYOUT_POSTELEMENTPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_post, LAYOUT_POSTELEMENTPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_quote, LAYOUT_POSTELEMENTQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_raw, LAYOUT_POSTELEMENTRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_text, LAYOUT_POSTELEMENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_element_tweet, LAYOUT_POSTELEMENTTWEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_footer_contact_about, LAYOUT_POSTFOOTERCONTACTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_footer_originalsiteurl, LAYOUT_POSTFOOTERORIGINALSITEURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_footer_share_button, LAYOUT_POSTFOOTERSHAREBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_footer_tag, LAYOUT_POSTFOOTERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_footer_tags, LAYOUT_POSTFOOTERTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_footer_wide_ads, LAYOUT_POSTFOOTERWIDEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_footer_writer, LAYOUT_POSTFOOTERWRITER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_header_image, LAYOUT_POSTHEADERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.post_header_summary, LAYOUT_POSTHEADERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.search_view_category, LAYOUT_SEARCHVIEWCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.search_view_keyword, LAYOUT_SEARCHVIEWKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.search_view_matome, LAYOUT_SEARCHVIEWMATOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.search_view_matome_item, LAYOUT_SEARCHVIEWMATOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.search_view_search_suggest, LAYOUT_SEARCHVIEWSEARCHSUGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.searchresult_activity, LAYOUT_SEARCHRESULTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.setting_fragment, LAYOUT_SETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telletix.locari.R.layout.writer_activity, LAYOUT_WRITERACTIVITY);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case accepts only the tag on that layout's root
   * view, "layout/<name>_0". Any other tag throws IllegalArgumentException naming the received
   * tag, so a view tagged for another layout is rejected instead of being bound by the wrong
   * class. The component and view pass straight to the binding constructor.
   */
  private ViewDataBinding createBindingFromLayoutFirst(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // layoutId here is already the local id from INTERNAL_LAYOUT_ID_LOOKUP, not an R.layout id, so
    // the cases match the constants above rather than resource ids.
    switch (layoutId) {
      case  LAYOUT_COMMONACTIVITYCOMPOSE: {
        // equals is called on the literal, so a tag that is not a String, or a String with other
        // text, fails this test and reaches the throw. A null tag never gets here because
        // getDataBinder rejects it first.
        if ("layout/common_activity_compose_0".equals(tag)) {
          return new ComposeToolbarBindingImpl(component, view);
        }
        // String concatenation puts the received tag's text into the message, which shows which
        // layout the view actually came from.
        throw new IllegalArgumentException("The tag for common_activity_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONACTIVITYCOMPOSEDISAPPEARTOOLBAR: {
        if ("layout/common_activity_compose_disappear_toolbar_0".equals(tag)) {
          return new ToolbarComposeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_activity_compose_disappear_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWADSVIDEO: {
        if ("layout/common_view_ads_video_0".equals(tag)) {
          // The binding class for a layout is fixed by its case, and the class name need not echo
          // the layout name: common_view_ads_video yields AdsSeparatorBinding. Changing which
          // class binds a layout therefore means editing its case.
          return new AdsSeparatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_ads_video is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWONEBUTTON: {
        if ("layout/common_view_one_button_0".equals(tag)) {
          return new PostActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_one_button is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWPOSTLIST: {
        if ("layout/common_view_post_list_0".equals(tag)) {
          return new PostListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_post_list is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWPOSTLISTADMOB: {
        if ("layout/common_view_post_list_admob_0".equals(tag)) {
          return new PostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_post_list_admob is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWPOSTLISTADMOBINNER: {
        if ("layout/common_view_post_list_admob_inner_0".equals(tag)) {
          return new NativeAdItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_post_list_admob_inner is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWPOSTLISTCARD: {
        if ("layout/common_view_post_list_card_0".equals(tag)) {
          return new PostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_post_list_card is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWPOSTLISTCARDS: {
        if ("layout/common_view_post_list_cards_0".equals(tag)) {
          return new PostListCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_post_list_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWPOSTLISTWIDE: {
        if ("layout/common_view_post_list_wide_0".equals(tag)) {
          return new FortuneCoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_post_list_wide is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWPOSTWIDEADS: {
        if ("layout/common_view_post_wide_ads_0".equals(tag)) {
          return new SimpleInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_post_wide_ads is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWPOSTWIDEADSVIDEO: {
        if ("layout/common_view_post_wide_ads_video_0".equals(tag)) {
          return new PostWideAdsVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_post_wide_ads_video is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWSECTIONHEADER: {
        if ("layout/common_view_section_header_0".equals(tag)) {
          return new CommonViewSectionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_section_header is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWSEPARATOR: {
        if ("layout/common_view_separator_0".equals(tag)) {
          return new PaddingLinearLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_separator is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONVIEWSEPARATORVERTICAL: {
        if ("layout/common_view_separator_vertical_0".equals(tag)) {
          return new CountBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_view_separator_vertical is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEFRAGMENT: {
        if ("layout/favorite_fragment_0".equals(tag)) {
          return new FavoriteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEFRAGMENTPHOTO: {
        if ("layout/favorite_fragment_photo_0".equals(tag)) {
          return new FavoritePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_fragment_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEFRAGMENTPOST: {
        if ("layout/favorite_fragment_post_0".equals(tag)) {
          return new FavoritePostsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_fragment_post is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEFRAGMENTVIDEO: {
        if ("layout/favorite_fragment_video_0".equals(tag)) {
          return new FavoriteVideoListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_fragment_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEFRAGMENTWRITER: {
        if ("layout/favorite_fragment_writer_0".equals(tag)) {
          return new WelviTorBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_fragment_writer is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEVIEWPHOTOITEM: {
        if ("layout/favorite_view_photo_item_0".equals(tag)) {
          return new MediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_view_photo_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEVIEWVIDEOITEM: {
        if ("layout/favorite_view_video_item_0".equals(tag)) {
          return new PostListItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_view_video_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FAVORITEVIEWWRITERITEM: {
        if ("layout/favorite_view_writer_item_0".equals(tag)) {
          return new WriterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for favorite_view_writer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FORTUNEDETAILACTIVITY: {
        if ("layout/fortunedetail_activity_0".equals(tag)) {
          return new FortuneDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fortunedetail_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FORTUNESETTINGSACTIVITY: {
        if ("layout/fortunesettings_activity_0".equals(tag)) {
          return new FortuneSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fortunesettings_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_HISTORIESACTIVITY: {
        if ("layout/histories_activity_0".equals(tag)) {
          return new HistoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for histories_activity is invalid. Received: " + tag);
      }
      // home_activity has two resource variants, the default folder and the landscape folder. Each
      // root tag names its folder, so this case checks two tags before giving up.
      case  LAYOUT_HOMEACTIVITY: {
        if ("layout/home_activity_0".equals(tag)) {
          // A home_activity view inflated from the default layout folder gets
          // ViewPagerLayoutBinding.
          return new ViewPagerLayoutBinding(component, view);
        }
        // A view inflated from the layout-land variant, which Android uses in landscape
        // orientation, carries a tag with that prefix and gets MainNavigationBinding instead. If
        // neither prefix matches, the case throws below.
        if ("layout-land/home_activity_0".equals(tag)) {
          return new MainNavigationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEVIEWFEED: {
        if ("layout/home_view_feed_0".equals(tag)) {
          return new RecyclerRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_view_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_INAPPBROWSERACTIVITY: {
        if ("layout/inappbrowser_activity_0".equals(tag)) {
          return new ScrollWebPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for inappbrowser_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LANDINGACTIVITY: {
        if ("layout/landing_activity_0".equals(tag)) {
          // landing_activity is bound by WebContentBinding, while post_element_raw at local id 45
          // uses WebContentBinding2. The two are distinct classes, and each case names its own.
          return new WebContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for landing_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOACTIVITY: {
        if ("layout/photo_activity_0".equals(tag)) {
          return new PhotoActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTACTIVITY: {
        if ("layout/post_activity_0".equals(tag)) {
          return new PostActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTACTIVITYWEB: {
        if ("layout/post_activity_web_0".equals(tag)) {
          return new PostDetailWebBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for post_activity_web is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTADS: {
        if ("layout/post_element_ads_0".equals(tag)) {
          return new ContainerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_ads is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTEXTERNALPRODUCT: {
        if ("layout/post_element_external_product_0".equals(tag)) {
          return new ProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_external_product is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTHEADING: {
        if ("layout/post_element_heading_0".equals(tag)) {
          return new PostHeadingBorderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_heading is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTHEADINGSMALL: {
        if ("layout/post_element_heading_small_0".equals(tag)) {
          return new PostHeadingSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_heading_small is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTINSTAGRAM: {
        if ("layout/post_element_instagram_0".equals(tag)) {
          return new PostElementInstagramBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_instagram is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTLINK: {
        if ("layout/post_element_link_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_link is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTLINKBUTTON: {
        if ("layout/post_element_link_button_0".equals(tag)) {
          return new ActionButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_link_button is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTPICTURE: {
        if ("layout/post_element_picture_0".equals(tag)) {
          return new VideoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTPOST: {
        if ("layout/post_element_post_0".equals(tag)) {
          return new PostListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_post is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTQUOTE: {
        if ("layout/post_element_quote_0".equals(tag)) {
          return new PostLinkBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_quote is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTRAW: {
        if ("layout/post_element_raw_0".equals(tag)) {
          return new WebContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_raw is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTTEXT: {
        if ("layout/post_element_text_0".equals(tag)) {
          return new TextItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_text is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTELEMENTTWEET: {
        if ("layout/post_element_tweet_0".equals(tag)) {
          return new WrapContentWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_element_tweet is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTFOOTERCONTACTABOUT: {
        if ("layout/post_footer_contact_about_0".equals(tag)) {
          return new PostContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_footer_contact_about is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTFOOTERORIGINALSITEURL: {
        if ("layout/post_footer_originalsiteurl_0".equals(tag)) {
          return new PostFooterOriginalsiteurlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_footer_originalsiteurl is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTFOOTERSHAREBUTTON: {
        if ("layout/post_footer_share_button_0".equals(tag)) {
          return new PostFooterShareButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_footer_share_button is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case in this switch. Every id from 1 to 50 is listed and
    // getDataBinder sends only that range here, so the caller receives null only if the table and
    // the cases fall out of step.
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 65 with the same tag rule as
   * createBindingFromLayoutFirst. The one expected "layout/<name>_0" tag constructs the binding,
   * and anything else throws IllegalArgumentException.
   */
  private ViewDataBinding createBindingFromLayoutSecond(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    switch (layoutId) {
      // This is the first case of the second range, since its local id 51 is the smallest that (id
      // - 1) / 50 sends here.
      case  LAYOUT_POSTFOOTERTAG: {
        if ("layout/post_footer_tag_0".equals(tag)) {
          return new PostFooterTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_footer_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTFOOTERTAGS: {
        if ("layout/post_footer_tags_0".equals(tag)) {
          return new PostFooterTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_footer_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTFOOTERWIDEADS: {
        if ("layout/post_footer_wide_ads_0".equals(tag)) {
          return new PostElementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_footer_wide_ads is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTFOOTERWRITER: {
        if ("layout/post_footer_writer_0".equals(tag)) {
          return new PostWriterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_footer_writer is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTHEADERIMAGE: {
        if ("layout/post_header_image_0".equals(tag)) {
          return new CoverItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for post_header_image is invalid. Received: " + tag);
      }
      case  LAYOUT_POSTHEADERSUMMARY: {
        if ("layout/post_header_summary_0".equals(tag)) {
          return new PostDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for post_header_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHFRAGMENT: {
        if ("layout/search_fragment_0".equals(tag)) {
          return new SearchFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHVIEWCATEGORY: {
        if ("layout/search_view_category_0".equals(tag)) {
          return new PostCategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view_category is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHVIEWKEYWORD: {
        if ("layout/search_view_keyword_0".equals(tag)) {
          return new TrendingTagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view_keyword is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHVIEWMATOME: {
        if ("layout/search_view_matome_0".equals(tag)) {
          return new HorizontalRecyclerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view_matome is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHVIEWMATOMEITEM: {
        if ("layout/search_view_matome_item_0".equals(tag)) {
          return new PostCollectionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view_matome_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHVIEWSEARCHSUGGEST: {
        if ("layout/search_view_search_suggest_0".equals(tag)) {
          return new HeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view_search_suggest is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHRESULTACTIVITY: {
        if ("layout/searchresult_activity_0".equals(tag)) {
          return new SearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for searchresult_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGFRAGMENT: {
        if ("layout/setting_fragment_0".equals(tag)) {
          return new AppBarComposeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WRITERACTIVITY: {
        if ("layout/writer_activity_0".equals(tag)) {
          // writer_activity holds the highest local id, 65. A layout given id 66 would need its
          // case added in this switch to be built.
          return new WriterActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for writer_activity is invalid. Received: " + tag);
      }
    }
    // Returns null for a local id that getDataBinder routes here but that has no case, such as any
    // id from 66 to 100.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a new ArrayList holding a new instance of the data binding library's base
    // adapter mapper, so a caller may change the list without affecting later calls. The capacity
    // of 1 matches that single entry. The framework consults the listed mappers alongside this
    // one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry point for a single root view: it converts the resource id to a local id, checks the tag,
   * then calls the factory method chosen by id range. It returns null for a layout id this mapper
   * does not register.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key. An R.layout id that was not put in the
    // static block therefore gives 0, and the method falls through to return null without reading
    // the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for a known layout. A null tag throws RuntimeException here, before
      // any factory method runs, so the factory methods may assume a non-null tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Groups local ids into blocks of 50: (id - 1) / 50 maps 1 to 50 to 0, and 51 to 100 to 1.
      // For example, post_footer_share_button (local id 50) gives 49 / 50 = 0 and goes to the
      // first method. post_footer_tag (local id 51) gives 50 / 50 = 1 and goes to the second. Only
      // cases 0 and 1 exist, so a local id above 100 would skip both and return null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createBindingFromLayoutFirst(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingFromLayoutSecond(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returns null when the layout id is not in the table. The exceptions above cover a known
    // layout whose view lacks the right tag.
    return null;
  }

  /**
   * Handles a layout bound from several root views. It returns null for a null or empty array and
   * for an unknown layout id. For a known layout it only checks that the first view has a tag,
   * throwing RuntimeException if not, and then returns null as well, so this mapper builds no
   * binding from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before views[0] is read, which would otherwise fail on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Uses the same message and exception type as the single-view path, so a missing tag is
        // reported identically on both paths.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Layout id for a root tag "layout/<name>_0" (or "layout-land/..."), as DataBindingUtil.bind(View)
   * asks it; 0 for a tag of no layout of this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects null and any tag not shaped like a root layout tag before reflection runs. Because
    // the tag ends in "_0", any '/' sits before those two characters, so the substring start below
    // never passes its end.
    if (tag == null || !tag.startsWith("layout") || !tag.endsWith("_0")) {
      // 0 stands for "no layout", matching the value SparseIntArray returns for an absent key.
      return 0;
    }
    try {
      // Strips the folder prefix up to the first '/' and the trailing "_0", then reads the static
      // int field of that name from R.layout; getInt(null) works because R.layout fields are
      // static. For "layout-land/home_activity_0", indexOf('/') is 11, so the name runs from index
      // 12 to length - 2. That name is "home_activity", the same field as the default variant. A
      // tag with no '/' gives indexOf -1, so the name starts at 0 and keeps its "layout" prefix.
      int id = com.telletix.locari.R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
      // A field that exists but whose layout is not in the lookup table still yields 0, so only
      // layouts this mapper can bind return a nonzero id.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(id) > 0 ? id : 0;
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /** The bindings' variable ids are plain numbers with no BR names, so none is known here. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

}
