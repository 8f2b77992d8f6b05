// Stand-in for VerticalTabLayout's ITabView (q.rorbin.verticaltablayout, not served by any registry): the
// descriptions a TabAdapter gives for each tab.
package q.rorbin.verticaltablayout.widget;

public interface ITabView {

    /** A tab's icon; the app gives none. */
    class TabIcon {
    }

    /** A tab's badge; the app gives none. */
    class TabBadge {
    }

    /** A tab's title: its text, its colors when selected and not, and its size in sp. */
    class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;
        final int textSize;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
            textSize = builder.textSize;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFF333333;
            private int colorNormal = 0xFF999999;
            private int textSize = 16;

            public Builder() {
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                this.textSize = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
