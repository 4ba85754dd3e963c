package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    public static int fastScrollEnabled = 0x7f040229;

    public static int fastScrollHorizontalThumbDrawable = 0x7f04022a;

    public static int fastScrollHorizontalTrackDrawable = 0x7f04022b;

    public static int fastScrollVerticalThumbDrawable = 0x7f04022c;

    public static int fastScrollVerticalTrackDrawable = 0x7f04022d;

    public static int layoutManager = 0x7f0402cb;

    public static int recyclerViewStyle = 0x7f040441;

    public static int reverseLayout = 0x7f04044a;

    public static int spanCount = 0x7f04049c;

    public static int stackFromEnd = 0x7f0404ab;

    private attr() {}
  }

  public static final class dimen {
    public static int fastscroll_default_thickness = 0x7f0701dd;

    public static int fastscroll_margin = 0x7f0701de;

    public static int fastscroll_minimum_range = 0x7f0701df;

    public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f07020e;

    public static int item_touch_helper_swipe_escape_max_velocity = 0x7f07020f;

    public static int item_touch_helper_swipe_escape_velocity = 0x7f070210;

    private dimen() {}
  }

  public static final class id {
    public static int item_touch_helper_previous_elevation = 0x7f0b01f1;

    private id() {}
  }

  public static final class styleable {
    public static int RecyclerView_android_clipToPadding = 1;

    public static int RecyclerView_android_descendantFocusability = 2;

    public static int RecyclerView_android_orientation = 0;

    public static int RecyclerView_fastScrollEnabled = 3;

    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static int RecyclerView_layoutManager = 8;

    public static int RecyclerView_reverseLayout = 9;

    public static int RecyclerView_spanCount = 10;

    public static int RecyclerView_stackFromEnd = 11;

    public static int[] RecyclerView = {
      android.R.attr.orientation, android.R.attr.clipToPadding,
      android.R.attr.descendantFocusability, 0x7f040229,
      0x7f04022a, 0x7f04022b,
      0x7f04022c, 0x7f04022d,
      0x7f0402cb, 0x7f04044a,
      0x7f04049c, 0x7f0404ab
    };

    private styleable() {}
  }
}
