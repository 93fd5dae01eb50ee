/*
 * Builds an alert panel with a tiled header strip pinned to the canvas bottom, an icon beside the
 * current panel's wrapped text, and a row of evenly spaced tabs. Each tab is a four-state sprite
 * with a centred white label.
 */
package unnamed;

public final class AlertLayer extends TabContainer {
    protected final LayeredSprite createTab(String text) {
        LayeredSprite tab = new LayeredSprite();
        tab.initLayers(
                ((short) 58),
                ((short) 59),
                ((short) 60),
                ((short) 58));
        // Tabs are hit-tested by their rectangle only, ignoring pixel alpha.
        tab.disableAlphaTest();
        tab.setNormalOverlay(new Label(text, Assets.fontGenericWhite));
        return tab;
    }

    public final void buildLayout() {
        DrawableWrapper header = new DrawableWrapper();
        header.setDrawable(
                        ResourceFactory.createTiledImage(
                                ((short) 37),
                                AppCanvas.getInstance().getWidth(), -1));
        header.setX(0);
        header.setY(
                AppCanvas.getInstance().getHeight() - header.getHeight2());
        WrappedText textBlock = new WrappedText(Assets.fontTextWhite);
        textBlock.setText(
                super.getCurrentPanel().getText());
        DrawableWrapper icon = new DrawableWrapper(
                super.getStatusIcon());
        addChild(header);
        addChild(textBlock);
        addChild(icon);
        // Every tab is taken to be as wide and tall as tabs[0], so an empty array fails at that
        // index. Example: width 240 with three 60-wide tabs gives gap (240 - 180) / 4 = 15, which
        // places the tabs at x 15, 90 and 165.
        LayeredSprite[] tabs = super.getTabs();
        // equal gaps between the tabs and at both ends of the row
        int gap = (getWidth2()
                - (tabs[0].getWidth2() * tabs.length))
                / (tabs.length + 1);
        // The bottoms of the tabs line up with this container's bottom edge.
        int y = getY() + getHeight2()
                - tabs[0].getHeight2();
        int x = gap;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setY(y);
            tabs[i].setX(x);
            addChild(tabs[i]);
            x += tabs[i].getWidth2() + gap;
        }
        addTabs(getTabs());
        // Example: a 240-wide header gives padding 17, a wrap width of 170, and text starting 17
        // pixels to the right of the icon.
        int padding = header.getWidth2() / 14;
        icon.setX(padding);
        textBlock.setWrapWidth((padding * 10));
        textBlock.setX(icon.getX() + icon.getWidth2() + padding);
        int fillHeight = header.getHeight2()
                - tabs[0].getHeight2();
        // Centres the text vertically in the band of the header above the tab row.
        textBlock.setY(header.getY()
                + ((fillHeight - textBlock.getHeight2()) >> 1));
        ObjectCache.centerAgainst(icon, textBlock);
    }
}
