package kankan.wheel;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130771987;
        public static final int reverseLayout = 2130771989;
        public static final int spanCount = 2130771988;
        public static final int stackFromEnd = 2130771990;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230768;
    }

    public static final class drawable {
        public static final int wheel_bg = 2130837859;
        public static final int wheel_val = 2130837861;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131427329;
    }

    public static final class string {
        public static final int app_name = 2131165201;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 2130771987, 2130771988, 2130771989, 2130771990};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
