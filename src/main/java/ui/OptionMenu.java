/*
 * Draws a centred box of radio-button options with Select and Back labels, and moves the selection
 * on key presses, handing apply and back to the owning LoveCanvas. show must run before paint,
 * because it stores the options and computes the box origin from the size given to the
 * constructor. Without ad support, up and down wrap around the options. With ad support, stepping
 * off either end gives focus to the banner or the overlay through AdFacade, and the fire and apply
 * keys open whichever ad has focus.
 */
package ui;

import javax.microedition.lcdui.Graphics;

import unnamed.AdFacade;

public final class OptionMenu {

    private int width, height;
    private LoveCanvas c;
    private int itemWidth = 200;
    private int itemHeight = 30;
    private int left;
    private int top;
    private int iconGap = 10;
    private String options[];
    /**
     * While an ad has focus this holds -1 or options.length, so no radio button shows as selected.
     */
    public int selected = 0;
    private boolean flags[] = new boolean[3];

    public OptionMenu(int width, int height, LoveCanvas c) {
        this.width = width;
        this.height = height;

        // The box is 100 pixels narrower than the screen, so a width of 240 gives 140.
        this.itemWidth = this.width - 100;
        this.c = c;
    }

    /**
     * Intialize some menu parameters/properties
     */
    public final void show(String items[], int selectedIndex) {
        this.options = items;
        this.flags[0] = true;
        this.flags[1] = false;
        this.flags[2] = false;
        this.selected = selectedIndex;
        // Centres the box. Example: width 240, item width 140, height 320 and 4 options give left
        // 50 and top 160-60 = 100.
        left = (width - this.itemWidth) / 2;
        top = height / 2 - (options.length * itemHeight) / 2;
    }

    /**
     * Paint the common settings form on the Screen call the appropriate
     * sub-menu
     */
    public final void paint(Graphics g) {

	try {
            g.setColor(0x000000);
            // The outline starts one pixel left of the fill and is one pixel taller than the rows,
            // so the fill sits just inside it.
            g.drawRect(left - 1, top, itemWidth, ((itemHeight * options.length) + 1));

            g.setColor(0xFEBFEF);
            g.fillRect(left, top + 1, itemWidth - 2, ((itemHeight * options.length) - 1));

            g.setColor(0x0);
            g.setFont(Resources.menuFont);
            for (int i = 0; i < options.length; i++) {
                if (selected == i) {

                    // The radio image and the label are centred vertically within row i, which
                    // starts at top plus i times 30.
                    g.drawImage(Resources.radioSelected, (left + iconGap), (top + (itemHeight / 2) - (Resources.radioSelected.getHeight() / 2) + (i * itemHeight)), 0);
                    g.drawString(options[i], (this.width / 2), (top + (itemHeight / 2) - (Resources.menuFont.getHeight() / 2) + (i * itemHeight)), Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.drawImage(Resources.radioUnselected, (left + iconGap), (top + (itemHeight / 2) - (Resources.radioSelected.getHeight() / 2) + (i * itemHeight)), 0);
                    g.drawString(options[i], (this.width / 2), (top + (itemHeight / 2) - (Resources.menuFont.getHeight() / 2) + (i * itemHeight)), Graphics.TOP | Graphics.HCENTER);
                }
                // Draw separator line above each item.
                g.drawLine(left, top + (i * itemHeight), (left + itemWidth - 1), top + (i * itemHeight));

            }
            
            g.setColor(0x0);
            g.drawString("Select", 2, Resources.screenHeight - Resources.menuFont.getHeight(), 0);
            // The Back label is measured with two trailing spaces, so it ends about two space
            // widths from the right edge.
            g.drawString("Back", Resources.screenWidth - Resources.menuFont.stringWidth("Back  "), Resources.screenHeight - Resources.menuFont.getHeight(), 0);


	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Handles key input for the menu, delegating apply and back to the
     * owning canvas.
     *
     * @param keyCode pass keycode of the key which is pressed.
     */
    public final void onKey(int keyCode) {
        // Handle special Keypad Events
        if (!AdFacade.isAdSupported()) {

            // Without ads, up and down simply wrap: up from index 0 goes to the last option, and
            // down from the last goes to 0.
            if (keyCode == -1) {
                if (this.selected > 0) {
                    // Not on the first item, so just go up
                    this.selected--;
                } else {
                    // Wrap to the last item
                    this.selected = options.length - 1;
                }

            } else if (keyCode == -2) {
                if (this.selected < options.length - 1) {
                    // Not on the last item, so just go down
                    this.selected++;
                } else {
                    // Wrap to the first item
                    this.selected = 0;
                }

            } else if (keyCode == -6) {
                // for Apply key Event
                this.c.applySettings();
            } else if (keyCode == -7) {
                // for Back key Event
                this.c.closeSettings();
            }
        } else if (AdFacade.isAdSupported()) {
            if (keyCode == -1) {
                // The upper bound excludes options.length, the index left behind when the overlay
                // or banner took focus going down.
                if (this.selected > 0 && this.selected <= options.length - 1) {
                    this.selected--;
                } else {
                    // From the banner, up moves to the overlay when an interstitial is ready,
                    // otherwise to the last option. From the overlay it always returns to the last
                    // option.
                    if (AdFacade.isBannerFocused() || AdFacade.isOverlayFocused()) {
                        if (AdFacade.isBannerFocused()) {
                            if (AdFacade.isInterstitialReady()) {
                                AdFacade.setBannerFocused(false);
                                AdFacade.setOverlayFocused(true);
                                this.selected = -1;
                            } else {
                                this.selected = this.options.length - 1;
                                AdFacade.setBannerFocused(false);
                                AdFacade.setOverlayFocused(false);
                            }
                        } else if (AdFacade.isOverlayFocused()) {
                            this.selected = this.options.length - 1;
                            AdFacade.setBannerFocused(false);
                            AdFacade.setOverlayFocused(false);
                        }
                    } else {
                        // Up from the first option, with both ads ready, goes to the banner, then
                        // the overlay, then the last option, with selected at -1 while an ad holds
                        // focus.
                        if (AdFacade.isAdReady()) {
                            AdFacade.setBannerFocused(true);
                            AdFacade.setOverlayFocused(false);
                            this.selected = -1;
                        } else if (AdFacade.isInterstitialReady()) {
                            AdFacade.setBannerFocused(false);
                            AdFacade.setOverlayFocused(true);
                            this.selected = -1;
                        } else {
                            this.selected = this.options.length - 1;
                        }
                    }
                }
                return;
            } else if (keyCode == -2) {
                if (this.selected >= 0 && this.selected < options.length - 1) {
                    this.selected++;
                } else {
                    if (AdFacade.isBannerFocused() || AdFacade.isOverlayFocused()) {
                        // Down from the overlay goes to the banner if an ad is ready, otherwise to
                        // option 0. Down from the banner always goes to option 0.
                        if (AdFacade.isOverlayFocused()) {
                            if (AdFacade.isAdReady()) {
                                AdFacade.setBannerFocused(true);
                                AdFacade.setOverlayFocused(false);
                                this.selected = this.options.length;
                            } else {
                                this.selected = 0;
                                AdFacade.setBannerFocused(false);
                                AdFacade.setOverlayFocused(false);
                            }
                        } else {
                            if (AdFacade.isBannerFocused()) {
                                this.selected = 0;
                                AdFacade.setBannerFocused(false);
                                AdFacade.setOverlayFocused(false);
                            }
                        }
                    } else {
                        // Down from the last option, with both ads ready, goes to the overlay,
                        // then the banner, then option 0. This is the reverse of the order used
                        // going up.
                        if (AdFacade.isInterstitialReady()) {
                            AdFacade.setBannerFocused(false);
                            AdFacade.setOverlayFocused(true);
                            this.selected = this.options.length;
                        } else {
                            if (AdFacade.isAdReady()) {
                                AdFacade.setBannerFocused(true);
                                AdFacade.setOverlayFocused(false);
                                this.selected = -1;
                            } else {
                                this.selected = 0;
                            }
                        }
                    }
                }
            } else if (keyCode == -5) {
                // Activate the focused ad item
                if (AdFacade.isAdSupported()) {
                    // The focused ad opens only if it is still ready; otherwise the key does
                    // nothing.
                    if (AdFacade.isBannerFocused() || AdFacade.isOverlayFocused()) {
                        if (AdFacade.isBannerFocused()) {
                            if (AdFacade.isAdReady()) {
                                AdFacade.openBanner();
                            }
                        } else if (AdFacade.isOverlayFocused()) {
                            if (AdFacade.isInterstitialReady()) {
                                AdFacade.openOverlay();
                            }
                        }
                    }
                }
            } else if (keyCode == -6) {
                // Apply, or activate the ad item when it has focus
                if (AdFacade.isBannerFocused() || AdFacade.isOverlayFocused()) {
                    // With an ad focused, the apply key reuses the fire-key handling, so it opens
                    // that ad instead of applying settings.
                    onKey(-5);
                } else {
                    this.c.applySettings();
                }
            } else if (keyCode == -7) {
                // for Back key Event
                this.c.closeSettings();
            }
        }
    }
}
