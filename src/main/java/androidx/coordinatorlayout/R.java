package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int coordinatorLayoutStyle = 2130968915;
        public static int keylines = 2130969205;
        public static int layout_anchor = 2130969217;
        public static int layout_anchorGravity = 2130969218;
        public static int layout_behavior = 2130969219;
        public static int layout_dodgeInsetEdges = 2130969268;
        public static int layout_insetEdge = 2130969278;
        public static int layout_keyline = 2130969279;
        public static int statusBarBackground = 2130969624;
    }

    public static final class id {
        private id() {}

        public static int bottom = 2131296357;
        public static int end = 2131296551;
        public static int left = 2131296694;
        public static int none = 2131296915;
        public static int right = 2131297027;
        public static int start = 2131297194;
        public static int top = 2131297325;
    }

    public static final class style {
        private style() {}

        public static int Widget_Support_CoordinatorLayout = 2131887269;
    }

    public static final class styleable {
        private styleable() {}

        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int[] CoordinatorLayout = {
                2130969205, 2130969624
        };
        public static int CoordinatorLayout_keylines = 0;
        public static int[] CoordinatorLayout_Layout = {
                16842931, 2130969217, 2130969218, 2130969219,
                2130969268, 2130969278, 2130969279
        };
        public static int CoordinatorLayout_statusBarBackground = 1;
    }
}
