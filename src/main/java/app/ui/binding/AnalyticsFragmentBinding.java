/*
 * Holds typed references to the views of the analytics layout, so callers reach them without
 * repeated id lookups. Callers get an instance from inflate, which builds fragment_analytics and
 * hands its root to bind, or they call bind directly on a view already inflated from that layout.
 * bind resolves every required child in a fixed order. It either returns a complete instance or
 * throws naming the first id it could not find, so a returned binding never holds a null view. The
 * layout root must be a LinearLayoutCompat, because bind casts it to that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;
import com.dravalor.applock.gallerylocker.hide.photo.video.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor, so these references keep pointing at the
 * views found at bind time.
 */
public final class AnalyticsFragmentBinding implements ViewBinding {
  /**
   * The layout root itself; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCardView cardGraph;

  @NonNull
  public final MaterialCardView cardMostUsed;

  @NonNull
  public final MaterialCardView cardPeriodSelector;

  /**
   * Bound to the view whose id is cardView, not cardView2, so renaming this field does not change
   * which view bind finds.
   */
  @NonNull
  public final MaterialCardView cardView2;

  @NonNull
  public final MaterialCardView cvDateEnd;

  @NonNull
  public final MaterialCardView cvDateStart;

  /**
   * The day and week charts are separate views under their own ids, and both are bound whether or
   * not either is currently shown.
   */
  @NonNull
  public final BarChart graphViewDay;

  @NonNull
  public final BarChart graphViewWeek;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final LinearLayout llDateSelector;

  @NonNull
  public final RecyclerView recyclerViewMostUsed;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCountLabel;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvDay;

  /**
   * The field name matches the id tvMostUsedLAbel exactly, capitalisation included, because bind
   * looks the view up by that id.
   */
  @NonNull
  public final TextView tvMostUsedLAbel;

  @NonNull
  public final TextView tvWeek;

  /**
   * Stores the views it is given without checking them, so the NonNull promise rests on the
   * caller; bind keeps it by rejecting any missing view before it gets here.
   */
  public AnalyticsFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCardView cardGraph, @NonNull MaterialCardView cardMostUsed,
      @NonNull MaterialCardView cardPeriodSelector, @NonNull MaterialCardView cardView2,
      @NonNull MaterialCardView cvDateEnd, @NonNull MaterialCardView cvDateStart,
      @NonNull BarChart graphViewDay, @NonNull BarChart graphViewWeek, @NonNull ImageView ivLock,
      @NonNull LinearLayout llDateSelector, @NonNull RecyclerView recyclerViewMostUsed,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView tvCountLabel,
      @NonNull TextView tvDateEnd, @NonNull TextView tvDateStart, @NonNull TextView tvDay,
      @NonNull TextView tvMostUsedLAbel, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.cardGraph = cardGraph;
    this.cardMostUsed = cardMostUsed;
    this.cardPeriodSelector = cardPeriodSelector;
    this.cardView2 = cardView2;
    this.cvDateEnd = cvDateEnd;
    this.cvDateStart = cvDateStart;
    this.graphViewDay = graphViewDay;
    this.graphViewWeek = graphViewWeek;
    this.ivLock = ivLock;
    this.llDateSelector = llDateSelector;
    this.recyclerViewMostUsed = recyclerViewMostUsed;
    this.subtitle = subtitle;
    this.title = title;
    this.tvCountLabel = tvCountLabel;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.tvDay = tvDay;
    this.tvMostUsedLAbel = tvMostUsedLAbel;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the root typed as LinearLayoutCompat, so callers need no cast.
    return rootView;
  }

  /**
   * The parent only supplies layout parameters during inflation, because the layout is always
   * inflated unattached; passing true for attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static AnalyticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_analytics, parent, false);
    if (attachToParent) {
      // Adding happens before bind runs, so if a required view is missing the exception is thrown
      // after the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all nineteen child views in the same order as the fields. id is assigned before each
   * lookup, so when a break happens it still holds the id that failed; if several views are
   * absent, only the first in this order is reported.
   */
  @NonNull
  public static AnalyticsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id on the first missing required view.
    int id;
    // Labeled block: a break jumps past the return to the exception code below, so control leaves
    // the block without returning only when a view is missing.
    missingId: {
      id = R.id.cardGraph;
      // findChildViewById searches the root's children; if a view of a different class carries
      // this id, a ClassCastException is thrown at this assignment instead of a break.
      MaterialCardView cardGraph = ViewBindings.findChildViewById(rootView, id);
      if (cardGraph == null) {
        break missingId;
      }

      id = R.id.cardMostUsed;
      MaterialCardView cardMostUsed = ViewBindings.findChildViewById(rootView, id);
      if (cardMostUsed == null) {
        break missingId;
      }

      id = R.id.cardPeriodSelector;
      MaterialCardView cardPeriodSelector = ViewBindings.findChildViewById(rootView, id);
      if (cardPeriodSelector == null) {
        break missingId;
      }

      // The id cardView is stored in the field and parameter named cardView2.
      id = R.id.cardView;
      MaterialCardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cvDateEnd;
      MaterialCardView cvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (cvDateEnd == null) {
        break missingId;
      }

      id = R.id.cvDateStart;
      MaterialCardView cvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (cvDateStart == null) {
        break missingId;
      }

      id = R.id.graphViewDay;
      BarChart graphViewDay = ViewBindings.findChildViewById(rootView, id);
      if (graphViewDay == null) {
        break missingId;
      }

      id = R.id.graphViewWeek;
      BarChart graphViewWeek = ViewBindings.findChildViewById(rootView, id);
      if (graphViewWeek == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.llDateSelector;
      LinearLayout llDateSelector = ViewBindings.findChildViewById(rootView, id);
      if (llDateSelector == null) {
        break missingId;
      }

      id = R.id.recyclerViewMostUsed;
      RecyclerView recyclerViewMostUsed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMostUsed == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCountLabel;
      TextView tvCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCountLabel == null) {
        break missingId;
      }

      id = R.id.tvDateEnd;
      TextView tvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = R.id.tvDateStart;
      TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvMostUsedLAbel;
      TextView tvMostUsedLAbel = ViewBindings.findChildViewById(rootView, id);
      if (tvMostUsedLAbel == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; if the layout root is not a
      // LinearLayoutCompat, this cast throws ClassCastException.
      return new AnalyticsFragmentBinding((LinearLayoutCompat) rootView, cardGraph, cardMostUsed,
          cardPeriodSelector, cardView2, cvDateEnd, cvDateStart, graphViewDay, graphViewWeek, ivLock,
          llDateSelector, recyclerViewMostUsed, subtitle, title, tvCountLabel, tvDateEnd,
          tvDateStart, tvDay, tvMostUsedLAbel, tvWeek);
    }
    // Turns the failing numeric id into its full resource name, in the form package:id/entry; for
    // example, a missing tvWeek gives a message ending in id/tvWeek.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view therefore fails at bind time rather than later, when the
    // absent view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
