/*
 * Drives a full-screen MIDP canvas through four screens chosen by the state byte: 1 a list menu, 2
 * two name boxes and a heart button, 3 a rising compatibility percentage followed by a scrolling
 * result message, and 4 an animation choice menu. keyPressed and commandAction change state and
 * fields, and paint reads them to draw the current screen. When ads are supported, the ad overlay
 * and banner are drawn last, over whichever screen is showing. A Timer started in showNotify
 * schedules a RefreshTask every 100 ms, and the counting animation advances only on state-3
 * paints. computeScore stores the target percentage in a static field that paint and drawScore
 * read.
 */
package ui;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import unnamed.AdFacade;

public final class LoveCanvas extends Canvas implements CommandListener {
	private LGMidlet midlet;
	/**
	 * Screen selector: 1 menu, 2 name entry, 3 score and result, 4 animation settings. The -1
	 * default is replaced with 1 in the constructor.
	 */
	private byte state = -1;
	/**
	 * Top y of each row in state 2, set to 25, 50 and 75 percent of the screen height. Rows 0 and
	 * 1 are the name boxes, and row 2 is where the heart image is centred.
	 */
	private int rowY[];
	private int rowX[];
	private int boxHeight;
	/**
	 * Focused row in state 2: 0 and 1 are the name boxes and 2 is the heart. When ads are
	 * supported, -1 stands for banner focus and lastRow + 1 for overlay focus.
	 */
	private int selectedRow = 0;
	private int lastRow = 2;
	/**
	 * Rebuilt on each edit request in keyPressed. It holds one TextField and the OK and back
	 * commands, with this canvas as listener.
	 */
	private Form textForm;
	private Form infoForm;
	private Command okCommand;
	private Command backCommand;
	private TextField inputField;
	/**
	 * Both names start empty and are cleared again whenever the user backs out of state 2 or state
	 * 3.
	 */
	private String name = "";
	private String partnerName = "";
	private ListView menu;
	private HeartRain background;

	private SettingStore settingsStore;
	/**
	 * Index of the chosen animation: 0 picks firstAnim and 1 picks secondAnim when a score is
	 * computed. applySettings sets it, and settingsStore.saveInt persists it.
	 */
	public int selectedAnimation = 0;

	/**
	 * Static target percentage written by computeScore and reset to 0 when the result screen is
	 * left. The state-3 counter climbs until it reaches this value.
	 */
	private static int matchScore = 0;

	private Resources assets;

	/**
	 * Created on the first result and then reused; later results only change its text.
	 */
	private TextScroller messageBanner;
	/**
	 * Non-null only while scheduled. startTimer checks for null, so at most one timer runs from
	 * this canvas.
	 */
	private Timer timer;

	private OptionMenu animationMenu;

	/**
	 * Record which optional entries rebuildMenu put in the menu, so keyPressed can pick the
	 * matching dispatch branch.
	 */
	private boolean hasMoreAppsItem;
	private boolean hasRemoveAdsItem;

	/**
	 * Counting state for screen 3: progress is the percentage shown, tick counts paints, and
	 * blinkFrame wraps between 0 and 1. resultShown switches drawing from the counting layout to
	 * the final layout.
	 */
	private int progress = 0;
	private int blinkFrame = 0;
	private int tick = 0;
	private boolean resultShown = false;
	private boolean showBackIcon = false;
	private boolean animating = true;
	/**
	 * Set when the heart is chosen while a name has two characters or fewer. While it is true, the
	 * name-entry keys only dismiss the warning.
	 */
	private boolean showWarning = false;

	private String[] menuItems;
	private Image[] menuIcons;

	/**
	 * Full-screen mode is set before the size is read, so the stored dimensions cover the whole
	 * display. The static Resources.screenWidth and screenHeight are assigned before the row
	 * layout, HeartRain and OptionMenu use them. For example, a height of 320 gives row tops at
	 * 80, 160 and 240.
	 */
	public LoveCanvas(LGMidlet midlet) {
		this.midlet = midlet;
		this.setFullScreenMode(true);

		Resources.screenWidth = this.getWidth();
		Resources.screenHeight = this.getHeight();

		this.state = 1;
		this.textForm = new Form("");

		this.infoForm = new Form(Resources.settingFormTitle);
		this.okCommand = new Command(Resources.okLabel, Command.SCREEN, 1);
		this.backCommand = new Command(Resources.backLabel, Command.EXIT, 1);

		this.rowX = new int[3];
		this.rowY = new int[3];
		this.rowX[0] = 10;
		this.rowX[1] = 10;
		this.rowX[2] = (this.getWidth() / 2);
		this.rowY[0] = (Resources.screenHeight * 25 / 100);
		this.rowY[1] = (Resources.screenHeight * 50 / 100);
		this.rowY[2] = (Resources.screenHeight * 75 / 100);
		this.boxHeight = 30;

		this.menu = new ListView();
		this.background = new HeartRain(this, Resources.screenWidth, Resources.screenHeight);
		this.settingsStore = new SettingStore(this);
		this.settingsStore.loadSetting();
		this.animationMenu = new OptionMenu(this.getWidth(), this.getHeight(), this);
		// Creates the Resources instance whose currentAnim, firstAnim and secondAnim fields paint
		// and keyPressed read, then calls the static loadImages.
		assets = new Resources(this);
		Resources.loadImages();
	}

	/**
	 * Builds the result sentence from the text before the first '!' and the text after the first
	 * '~' of the message, with both names placed between them. For example, 'Hi!x~bye' with names
	 * Ann and Bob gives 'Hi Ann and Bob bye'. Without a '!', substring throws, and the catch in
	 * keyPressed stops the attempt before the state changes. Without a '~', the whole message is
	 * appended.
	 */
	private void showResult(String message) {
		int symbolIndex = message.indexOf('!');
		int partnerIndex = message.indexOf('~');

		String name1 = message.substring(0, symbolIndex);
		String name2 = message.substring(partnerIndex + 1, message.length());

		String string = name1 + " " + this.name + " and " + this.partnerName + " " + name2;
		System.out.println("String = " + string);

		if (messageBanner == null) {
			messageBanner = new TextScroller(string, Resources.screenWidth, Resources.screenHeight / 2);
		}

		// Sets TextScroller's shared static clipTop on every call, to four bold-font line heights
		// plus 5, so it follows the current font.
		TextScroller.clipTop = Resources.boldFont.getHeight() * 4 + 5;
		messageBanner.setText(string);

	}

	/**
	 * Draws only the screen for the current state. Full-screen mode is reasserted on each paint.
	 */
	public final void paint(Graphics graphics) {

		this.setFullScreenMode(true);

		if (this.state == 1) {
			this.menu.paint(graphics);

		} else if (this.state == 2) {
			graphics.setColor(0x000000);
			graphics.drawImage(Resources.backImageAlt, getWidth() / 2, getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			if (this.state == 2) {
				this.background.paint(graphics);
			}

			// The focused name box is filled red over its outline, and the other boxes get only
			// the outline. Each box spans the screen width minus a 10-pixel margin on each side.
			if (this.selectedRow == 0) {
				graphics.setColor(0x000000);
				graphics.drawRoundRect(this.rowX[0], this.rowY[0], Resources.screenWidth - 20, boxHeight, 10, 10);
				graphics.setColor(255, 0, 0);
				graphics.fillRoundRect(this.rowX[0], this.rowY[0], Resources.screenWidth - 20, boxHeight, 10, 10);
			} else {
				graphics.setColor(0x000000);
				graphics.drawRoundRect(this.rowX[0], this.rowY[0], Resources.screenWidth - 20, boxHeight, 10, 10);
			}

			graphics.setColor(0x000000);
			graphics.setFont(Resources.fallbackFont);
			// Labels sit one bold-font line above each box. The text inside is centred vertically
			// using the fallback font height.
			graphics.drawString("Your Name", this.rowX[0], this.rowY[0] - Resources.boldFont.getHeight(), 0);
			graphics.setFont(Resources.fallbackFont);
			graphics.drawString(this.name, Resources.screenWidth / 2,
					this.rowY[0] + boxHeight / 2 - Resources.fallbackFont.getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);
			if (this.selectedRow == 1) {
				graphics.setColor(0x000000);
				graphics.drawRoundRect(this.rowX[1], this.rowY[1], Resources.screenWidth - 20, boxHeight, 10, 10);
				graphics.setColor(255, 0, 0);
				graphics.fillRoundRect(this.rowX[1], this.rowY[1], Resources.screenWidth - 20, boxHeight, 10, 10);
			} else {
				graphics.setColor(0x000000);
				graphics.drawRoundRect(this.rowX[1], this.rowY[1], Resources.screenWidth - 20, boxHeight, 10, 10);
			}

			graphics.setColor(0x000000);
			graphics.setFont(Resources.fallbackFont);
			graphics.drawString("Partner Name", this.rowX[1], this.rowY[1] - Resources.boldFont.getHeight(), 0);
			graphics.setFont(Resources.fallbackFont);
			graphics.drawString(this.partnerName, Resources.screenWidth / 2,
					this.rowY[1] + boxHeight / 2 - Resources.fallbackFont.getHeight() / 2,
					Graphics.HCENTER | Graphics.TOP);

			// heart button image, highlighted when selected
			if (this.selectedRow != 2) {
				graphics.drawImage(Resources.heartImage, this.getWidth() / 2, this.rowY[2],
						Graphics.VCENTER | Graphics.HCENTER);
			}
			if (this.selectedRow == 2) {
				graphics.drawImage(Resources.heartImage1, this.getWidth() / 2, this.rowY[2],
						Graphics.VCENTER | Graphics.HCENTER);
			}

			Font font = Resources.menuFont;
			graphics.setFont(font);
			// Soft-key labels go in the bottom corners. Back is inset by the width of 'Back' plus
			// two spaces.
			graphics.drawString("Select", 2, Resources.screenHeight - font.getHeight(), 0);
			graphics.drawString("Back", Resources.screenWidth - font.stringWidth("Back  "),
					Resources.screenHeight - font.getHeight(), 0);

			// draw warning message box
			if (this.showWarning) {
				String line1 = "";
				String line2 = "";

				// Only the first matching case is shown: both names empty, then the first name too
				// short, then the partner name too short. If the first name is empty and the
				// partner name is long, the second case applies.
				if (name.length() == 0 && partnerName.length() == 0) {
					line1 = "Please enter your";
					line2 = "and partner name";
				} else if (name.length() <= 2) {
					line1 = "Please enter valid";
					line2 = "name";
				} else if (partnerName.length() <= 2) {
					line1 = "Please enter valid";
					line2 = "partner name";
				}

				Font warningFont = Font.getDefaultFont();
				graphics.setColor(255, 255, 255);
				// The warning is an 80-pixel white box starting 150 pixels above the bottom, with
				// an inset outline. Its two lines sit just above and at 110 pixels above the
				// bottom.
				graphics.fillRect(0, Resources.screenHeight - 150, Resources.screenWidth, 80);

				graphics.setColor(0x000000);
				graphics.drawRect(1, Resources.screenHeight - 151, Resources.screenWidth - 2, 78);

				graphics.setFont(warningFont);
				graphics.drawString(line1, Resources.screenWidth / 2,
						Resources.screenHeight - 110 - warningFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
				graphics.drawString(line2, Resources.screenWidth / 2, Resources.screenHeight - 110,
						Graphics.HCENTER | Graphics.TOP);
			}
		} else if (this.state == 3) {
			// Counting runs only until the result is shown. progress advances on every second
			// paint, so a score of 46 is reached after 92 state-3 paints.
			if (!resultShown) {
				if (animating) {
					tick++;
					if (tick % 2 == 0) {
						progress++;
						blinkFrame++;
					}

					// Once progress reaches the score, stop counting and show the result
					if (progress >= matchScore && !resultShown) {
						animating = false; // Stop animation loop
						resultShown = true; // Show result
					}
				}

				// blinkFrame alternates between 0 and 1
				if (blinkFrame == 2) {
					blinkFrame = 0;
				}
			}
			// The screen is cleared to white, then the backdrop image is drawn, then the chosen
			// animation image is centred on top.
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
			graphics.setColor(255, 255, 255);
			graphics.drawImage(Resources.backImageAlt, this.getWidth() / 2, this.getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);

			// Any exception while drawing the animation image is caught and ignored, so the rest
			// of the frame still draws.
			try {
				if (assets.currentAnim != null) {
					graphics.drawImage(assets.currentAnim, this.getWidth() / 2, this.getHeight() / 2,
							Graphics.VCENTER | Graphics.HCENTER);
				} else if (assets.currentAnim == null && assets.currentAnim == null) {
					graphics.drawImage(assets.currentAnim, this.getWidth() / 2, this.getHeight() / 2,
							Graphics.VCENTER | Graphics.HCENTER);
				}
			} catch (Exception e) {

			}

			graphics.setColor(0);
			graphics.setFont(Resources.fallbackFont);
			this.background.paint(graphics);

			// The transparent image is drawn over the animation and the hearts, before any text.
			graphics.drawImage(Resources.transparentImage, this.getWidth() / 2, this.getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);

			// While counting, drawScore shows the names and the rising percentage. After the
			// result, it runs again inside the clipped area with the final layout.
			if (!resultShown) {
				drawScore(graphics);
			}

			graphics.setColor(0);

			if (resultShown) {

				// The clip keeps result drawing inside a 10-pixel margin. The ad block at the end
				// of paint resets the clip to the full screen.
				graphics.setClip(10, 10, Resources.screenWidth - 20, Resources.screenHeight - 10);

				graphics.drawImage(Resources.transparentImage, Resources.screenWidth / 2, Resources.screenHeight / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				drawScore(graphics);

				Font font = Resources.menuFont;

				// showBackIcon is set only after the banner has painted once, so the arrow appears
				// from the next paint onward.
				if (showBackIcon) {
					graphics.drawImage(Resources.downArrow, Resources.screenWidth / 2 + 10,
							Resources.screenHeight - font.getHeight() - 10, Graphics.VCENTER | Graphics.HCENTER);
				}

				graphics.setFont(Resources.menuFont);
				graphics.setColor(0);
				graphics.drawString("Back", Resources.screenWidth - font.stringWidth("Back\t  "),
						Resources.screenHeight - font.getHeight(), 0);
			}
			// messageBanner stays null until showResult has run once.
			if (messageBanner != null && resultShown) {
				showBackIcon = true;
				messageBanner.paint(graphics);
			}

			graphics.setFont(Resources.menuFont);
			Font font = Resources.menuFont;
			graphics.setColor(0);
			// While counting, Back is drawn here. After the result, it is drawn in the block above
			// with a different inset.
			if (!resultShown) {
				graphics.drawString("Back", Resources.screenWidth - font.stringWidth("Back  "),
						Resources.screenHeight - font.getHeight(), 0);
			}
		} else if (this.state == 4) {
			graphics.drawImage(Resources.backImageAlt, this.getWidth() / 2, this.getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			this.animationMenu.paint(graphics);
		}

		// Ads are drawn last, over every state. The clip is restored first because state 3 may
		// have narrowed it.
		if (AdFacade.isAdSupported()) {
			graphics.setClip(0, 0, this.getWidth(), this.getHeight());
			AdFacade.paintOverlay(graphics);
			AdFacade.paintBanner(graphics);
		}

	}

	/**
	 * Handles raw key codes by state, then forwards the same key to the menu in state 1 and
	 * repaints synchronously through refresh. The switch runs first, so a menu choice that leaves
	 * state 1 is not forwarded to the menu.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		// fire / left soft key
		case -5:
		case -6:
			if (this.state == 2) {
				// With ads supported, fire first opens the focused banner or overlay if its ad is
				// ready. The row logic below still runs, but with selectedRow at -1 or 3 no row
				// matches.
				if (AdFacade.isAdSupported()) {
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

				if (!this.showWarning) {
					if (this.selectedRow == 0 || this.selectedRow == 1) {

						if (this.selectedRow == 0) {
							// The field starts with the current value and accepts up to 30
							// characters of any kind. commandAction reads it back when OK is
							// pressed.
							inputField = new TextField("", name, 30, TextField.ANY);

						} else if (this.selectedRow == 1) {
							inputField = new TextField("", partnerName, 30, TextField.ANY);
						}

						// A fresh Form is built each time, so it holds only this field. The
						// display leaves the canvas until a command brings it back.
						textForm = new Form("");
						textForm.append(inputField);
						textForm.addCommand(backCommand);
						textForm.addCommand(okCommand);
						textForm.setCommandListener(this);
						LGMidlet.display.setCurrent(textForm);
					} else if (selectedRow == 2) {

						try {
							// Check and validate names
							if (this.name.length() > 2 && this.partnerName.length() > 2) {
								computeScore(this.name, this.partnerName);
								// Bands of 10 pick one of eight texts. For example, a score of 46
								// is above 40 and at most 50, so index 2 is used, and any score
								// above 90 uses index 7.
								if (matchScore <= 30) {
									this.showResult(Resources.compatibilityTexts[0]);
								} else if (matchScore <= 40) {
									this.showResult(Resources.compatibilityTexts[1]);
								} else if (matchScore <= 50) {
									this.showResult(Resources.compatibilityTexts[2]);
								} else if (matchScore <= 60) {
									this.showResult(Resources.compatibilityTexts[3]);
								} else if (matchScore <= 70) {
									this.showResult(Resources.compatibilityTexts[4]);
								} else if (matchScore <= 80) {
									this.showResult(Resources.compatibilityTexts[5]);
								} else if (matchScore <= 90) {
									this.showResult(Resources.compatibilityTexts[6]);
								} else {
									this.showResult(Resources.compatibilityTexts[7]);
								}

								// Choose animation
								if (this.selectedAnimation == 0) {
									this.assets.currentAnim = this.assets.firstAnim;
								} else if (this.selectedAnimation == 1) {
									this.assets.currentAnim = this.assets.secondAnim;
								}

								// Reset animation and result flags
								this.animating = true;
								this.blinkFrame = 0;
								this.resultShown = false;

								if (AdFacade.isAdSupported()) {
									AdFacade.setBannerFocused(true);
								}

								// Switch to result state
								this.state = 3;
							} else {
								this.showWarning = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					// Fire while the warning shows only dismisses it and moves focus to the first
					// name box.
					if (this.showWarning) {
						this.showWarning = false;
						this.selectedRow = 0; // Start from top (first editable row)

					} else {
						this.showWarning = false;
					}
				}

			} else if (this.state == 4) {
				this.animationMenu.onKey(keyCode);
			} else if (state == 1) {
				// The index is range-checked because menu.selected is -1 while the banner has
				// focus. In that case, the else branch opens a ready ad instead.
				if (menu.selected >= 0 && menu.selected <= menu.items.length - 1) {
					int index = menu.selected;

					System.out.println("index for text = " + index);
					String item = menu.items[index];

					// Eight branches, chosen by ad support and the two item flags, compare the
					// item text with the labels rebuildMenu wrote. The more-apps entry is matched
					// against getMoreAppsUrl because that value is its label. Entries absent from
					// the current menu are not checked in that branch.
					if (AdFacade.isAdSupported()) {
						if (this.hasMoreAppsItem) {
							if (!this.hasRemoveAdsItem) {
								if (item.equals("Love Guru")) {
									// Entering name entry puts focus on the banner (row -1) when
									// ads are supported, otherwise on the first box.
									this.state = 2;
									this.selectedRow = 0;

									if (AdFacade.isAdSupported()) {
										this.selectedRow = -1;
										AdFacade.setBannerFocused(true);
									}
								} else if (item.equals("Settings")) {
									// Settings shows the animation options with the current
									// choice. With ads supported, nothing in that list starts
									// selected and the banner takes focus.
									this.state = 4;
									this.showAnimationMenu();
									if (AdFacade.isAdSupported()) {
										this.animationMenu.selected = -1;
										AdFacade.setBannerFocused(true);

									}

								} else if (item.equals(AdFacade.getMoreAppsUrl())) {
									AdFacade.openMoreApps();
								} else if (item.equals("About")) {
									AdFacade.showAbout();
								} else if (item.equals("Exit")) {
									// Exit passes the ad layer's main screen to the display,
									// through showScreen when ads are supported.
									if (AdFacade.isAdSupported()) {
										AdFacade.showScreen(AdFacade.getMainScreen());
									} else {
										LGMidlet.display.setCurrent(AdFacade.getMainScreen());
									}
								}
							} else {

								if (item.equals("Love Guru")) {
									this.state = 2;
									this.selectedRow = 0;

									if (AdFacade.isAdSupported()) {
										this.selectedRow = -1;
										AdFacade.setBannerFocused(true);
									}
								} else if (item.equals("Settings")) {
									this.state = 4;
									this.showAnimationMenu();
									if (AdFacade.isAdSupported()) {
										this.animationMenu.selected = -1;
										AdFacade.setBannerFocused(true);

									}

								} else if (item.equals(AdFacade.getMoreAppsUrl())) {
									AdFacade.openMoreApps();
								} else if (item.equals("Remove Ads")) {
									AdFacade.openRemoveAds();
								} else if (item.equals("About")) {
									AdFacade.showAbout();
								} else if (item.equals("Exit")) {
									if (AdFacade.isAdSupported()) {
										AdFacade.showScreen(AdFacade.getMainScreen());
									} else {
										LGMidlet.display.setCurrent(AdFacade.getMainScreen());
									}
								}
							}
						} else {
							if (!this.hasRemoveAdsItem) {
								if (item.equals("Love Guru")) {
									this.state = 2;
									this.selectedRow = 0;

									if (AdFacade.isAdSupported()) {
										this.selectedRow = -1;
										AdFacade.setBannerFocused(true);
									}
								} else if (item.equals("Settings")) {
									this.state = 4;
									this.showAnimationMenu();
									if (AdFacade.isAdSupported()) {
										this.animationMenu.selected = -1;
										AdFacade.setBannerFocused(true);

									}

								} else if (item.equals("About")) {
									AdFacade.showAbout();
								} else if (item.equals("Exit")) {
									if (AdFacade.isAdSupported()) {
										AdFacade.showScreen(AdFacade.getMainScreen());
									} else {
										LGMidlet.display.setCurrent(AdFacade.getMainScreen());
									}
								}
							} else {
								if (item.equals("Love Guru")) {
									this.state = 2;
									this.selectedRow = 0;

									if (AdFacade.isAdSupported()) {
										this.selectedRow = -1;
										AdFacade.setBannerFocused(true);
									}
								} else if (item.equals("Settings")) {
									this.state = 4;
									this.showAnimationMenu();
									if (AdFacade.isAdSupported()) {
										this.animationMenu.selected = -1;
										AdFacade.setBannerFocused(true);

									}

								} else if (item.equals("Remove Ads")) {
									AdFacade.openRemoveAds();
								} else if (item.equals("About")) {
									AdFacade.showAbout();
								} else if (item.equals("Exit")) {
									if (AdFacade.isAdSupported()) {
										AdFacade.showScreen(AdFacade.getMainScreen());
									} else {
										LGMidlet.display.setCurrent(AdFacade.getMainScreen());
									}
								}
							}
						}
					} else {
						if (!this.hasMoreAppsItem) {
							if (!this.hasRemoveAdsItem) {
								if (item.equals("Love Guru")) {
									this.state = 2;
									this.selectedRow = 0;

									if (AdFacade.isAdSupported()) {
										this.selectedRow = -1;
										AdFacade.setBannerFocused(true);
									}
								} else if (item.equals("Settings")) {
									this.state = 4;
									this.showAnimationMenu();
									if (AdFacade.isAdSupported()) {
										this.animationMenu.selected = -1;
										AdFacade.setBannerFocused(true);

									}

								} else if (item.equals("About")) {
									AdFacade.showAbout();
								} else if (item.equals("Exit")) {
									if (AdFacade.isAdSupported()) {
										AdFacade.showScreen(AdFacade.getMainScreen());
									} else {
										LGMidlet.display.setCurrent(AdFacade.getMainScreen());
									}
								}
							} else {
								if (item.equals("Love Guru")) {
									this.state = 2;
									this.selectedRow = 0;

									if (AdFacade.isAdSupported()) {
										this.selectedRow = -1;
										AdFacade.setBannerFocused(true);
									}
								} else if (item.equals("Settings")) {
									this.state = 4;
									this.showAnimationMenu();
									if (AdFacade.isAdSupported()) {
										this.animationMenu.selected = -1;
										AdFacade.setBannerFocused(true);

									}

								} else if (item.equals("Remove Ads")) {
									AdFacade.openRemoveAds();
								} else if (item.equals("About")) {
									AdFacade.showAbout();
								} else if (item.equals("Exit")) {
									if (AdFacade.isAdSupported()) {
										AdFacade.showScreen(AdFacade.getMainScreen());
									} else {
										LGMidlet.display.setCurrent(AdFacade.getMainScreen());
									}
								}
							}
						} else {
							if (!this.hasRemoveAdsItem) {
								if (item.equals("Love Guru")) {
									this.state = 2;
									this.selectedRow = 0;

									if (AdFacade.isAdSupported()) {
										this.selectedRow = -1;
										AdFacade.setBannerFocused(true);
									}
								} else if (item.equals("Settings")) {
									this.state = 4;
									this.showAnimationMenu();
									if (AdFacade.isAdSupported()) {
										this.animationMenu.selected = -1;
										AdFacade.setBannerFocused(true);

									}

								} else if (item.equals(AdFacade.getMoreAppsUrl())) {
									AdFacade.openMoreApps();
								} else if (item.equals("About")) {
									AdFacade.showAbout();
								} else if (item.equals("Exit")) {
									if (AdFacade.isAdSupported()) {
										AdFacade.showScreen(AdFacade.getMainScreen());
									} else {
										LGMidlet.display.setCurrent(AdFacade.getMainScreen());
									}
								}
							} else {
								if (item.equals("Love Guru")) {
									this.state = 2;
									this.selectedRow = 0;

									if (AdFacade.isAdSupported()) {
										this.selectedRow = -1;
										AdFacade.setBannerFocused(true);
									}
								} else if (item.equals("Settings")) {
									this.state = 4;
									this.showAnimationMenu();
									if (AdFacade.isAdSupported()) {
										this.animationMenu.selected = -1;
										AdFacade.setBannerFocused(true);

									}

								} else if (item.equals(AdFacade.getMoreAppsUrl())) {
									AdFacade.openMoreApps();
								} else if (item.equals("Remove Ads")) {
									AdFacade.openRemoveAds();
								} else if (item.equals("About")) {
									AdFacade.showAbout();
								} else if (item.equals("Exit")) {
									if (AdFacade.isAdSupported()) {
										AdFacade.showScreen(AdFacade.getMainScreen());
									} else {
										LGMidlet.display.setCurrent(AdFacade.getMainScreen());
									}
								}
							}
						}
					}
				} else {
					if (AdFacade.isAdSupported()) {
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
			} else if (this.state == 3) {
				// In the result screen, fire acts only on ads.
				if (AdFacade.isAdSupported()) {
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
			break;
		// right soft key
		case -7:
			// Leaving name entry returns to a freshly built menu and clears both names. With ads,
			// the canvas is shown again through showScreen.
			if (this.state == 2 && !this.showWarning) {
				this.state = 1;
				this.rebuildMenu();

				this.name = "";
				this.partnerName = "";
				if (AdFacade.isAdSupported()) {
					AdFacade.showScreen(this);
				}

			} else if (this.state == 2 && this.showWarning) {
				this.state = 2;
				this.showWarning = false;
				this.selectedRow = 0; // Start from top (first editable row)
			} else if (this.state == 4) {
				this.animationMenu.onKey(keyCode);
			} else if (this.state == 3) {
				// Leaving the result screen returns to name entry with empty names and all
				// counting state reset, so the next result counts up from 0 again.
				this.state = 2;
				this.name = "";
				this.partnerName = "";
				this.progress = 0;
				matchScore = 0;
				this.resultShown = false;
				this.animating = true; // Enable animation again
				this.selectedRow = 0;
				this.showBackIcon = false;

				if (AdFacade.isAdSupported()) {
					this.selectedRow = -1;
					AdFacade.setBannerFocused(true);
					AdFacade.setOverlayFocused(false);
				}
			}
			break;
		// down
		case -2:
			// Down moves through rows 0, 1 and 2. Past the heart, focus goes to the overlay if an
			// interstitial is ready, else to the banner if an ad is ready, else back to row 0.
			// From the overlay it moves on to the banner or row 0, and from the banner to row 0.
			if (this.state == 2 && !this.showWarning) {
				if (AdFacade.isAdSupported()) {
					if (this.selectedRow < this.lastRow) {
						this.selectedRow++;
						AdFacade.setOverlayFocused(false);
						AdFacade.setBannerFocused(false);
					} else if (this.selectedRow == this.lastRow) {
						if (AdFacade.isInterstitialReady()) {
							this.selectedRow = this.lastRow + 1;
							AdFacade.setOverlayFocused(true);
							AdFacade.setBannerFocused(false);
						} else if (AdFacade.isAdReady()) {
							this.selectedRow = -1;
							AdFacade.setOverlayFocused(false);
							AdFacade.setBannerFocused(true);

						} else {
							this.selectedRow = 0;
							AdFacade.setOverlayFocused(false);
							AdFacade.setBannerFocused(false);
						}
					} else {
						if (AdFacade.isOverlayFocused()) {
							if (AdFacade.isAdReady()) {
								this.selectedRow = -1;
								AdFacade.setOverlayFocused(false);
								AdFacade.setBannerFocused(true);

							} else {
								this.selectedRow = 0;
								AdFacade.setOverlayFocused(false);
								AdFacade.setBannerFocused(false);
							}
						} else if (AdFacade.isBannerFocused()) {
							this.selectedRow = 0;
							AdFacade.setOverlayFocused(false);
							AdFacade.setBannerFocused(false);
						}
					}
				} else {
					// Without ads, down wraps from the heart row back to row 0.
					if (this.selectedRow < this.lastRow) {
						this.selectedRow++;
					} else if (this.selectedRow == this.lastRow) {
						this.selectedRow = 0;
					}
				}
			} else {
				if (this.state == 1) {
				} else if (this.state == 4) {
					this.animationMenu.onKey(keyCode);
				} else if (this.state == 3) {
					// In the result screen, down scrolls the message and, with an interstitial
					// ready, moves ad focus to the overlay.
					if (messageBanner != null) {
						messageBanner.handleKey(keyCode);
					}

					if (AdFacade.isAdSupported()) {
						if (AdFacade.isInterstitialReady()) {
							AdFacade.setBannerFocused(false);
							AdFacade.setOverlayFocused(true);
						}
					}
				}
			}
			break;
		// up
		case -1:
			// Up mirrors down. From row 0, focus goes to the banner, else the overlay, else wraps
			// to the heart row. From the banner it goes to the overlay or the heart row, and from
			// the overlay (row 3) it steps back to row 2.
			if (this.state == 2 && !this.showWarning) {
				if (AdFacade.isAdSupported()) {
					if (this.selectedRow > 0) {
						this.selectedRow--;
						AdFacade.setBannerFocused(false);
						AdFacade.setOverlayFocused(false);
					} else if (this.selectedRow == 0) {
						if (AdFacade.isAdReady()) {
							this.selectedRow = -1;
							AdFacade.setBannerFocused(true);
							AdFacade.setOverlayFocused(false);
						} else if (AdFacade.isInterstitialReady()) {
							this.selectedRow = this.lastRow + 1;
							AdFacade.setBannerFocused(false);
							AdFacade.setOverlayFocused(true);

						} else {
							this.selectedRow = this.lastRow;
							AdFacade.setBannerFocused(false);
							AdFacade.setOverlayFocused(false);
						}
					} else {
						if (AdFacade.isBannerFocused()) {
							if (AdFacade.isInterstitialReady()) {
								this.selectedRow = this.lastRow + 1;
								AdFacade.setBannerFocused(false);
								AdFacade.setOverlayFocused(true);

							} else {
								this.selectedRow = this.lastRow;
								AdFacade.setBannerFocused(false);
								AdFacade.setOverlayFocused(false);
							}
						} else if (AdFacade.isOverlayFocused()) {
							this.selectedRow = this.lastRow;
							AdFacade.setBannerFocused(false);
							AdFacade.setOverlayFocused(false);
						}
					}
				} else {
					if (this.selectedRow > 0) {
						this.selectedRow--;
					} else if (this.selectedRow == 0) {
						this.selectedRow = this.lastRow;
					}
				}
			} else {
				if (this.state == 1) {
				} else if (this.state == 4) {
					this.animationMenu.onKey(keyCode);
				} else if (this.state == 3) {
					// Up scrolls the message and, with an ad ready, moves focus back to the
					// banner.
					if (messageBanner != null) {
						messageBanner.handleKey(keyCode);
					}

					if (AdFacade.isAdSupported()) {
						if (AdFacade.isAdReady()) {
							AdFacade.setBannerFocused(true);
							AdFacade.setOverlayFocused(false);
						}
					}
				}
			}
		default:
			break;
		}

		// In state 1, the menu receives every key after the switch above has acted on it.
		if (this.state == 1) {
			this.menu.handleKey(keyCode);

		}
		this.refresh();

	}

	/**
	 * Becoming visible starts the refresh timer if none is running and loads the animation images.
	 */
	protected final void showNotify() {
		startTimer();
		assets.loadAnimation();
	}

	protected final void hideNotify() {
		// The timer is stopped on hide only while AdFacade.isReady() returns false. Otherwise it
		// keeps running.
		if (!AdFacade.isReady() && timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * serviceRepaints blocks until the queued paint has run, so the frame is drawn by the time
	 * this returns.
	 */
	public final void refresh() {
		this.repaint();
		this.serviceRepaints();
	}

	/**
	 * Colour follows progress: up to 20 and from 41 to 80 use one colour, while 21 to 40 and above
	 * 80 use the other. While counting, the names with a '+' between them sit at two, three and
	 * four bold-font heights, pushed down by the banner height when ads are supported, and the
	 * percentage is centred. After the result, only the percentage is drawn, two font heights down
	 * plus half the banner height; with a 20-pixel font and no ads it is drawn at y=40.
	 */
	private void drawScore(Graphics g) {

		if (progress <= 20) {
			g.setColor(0x24006B);
		} // Love colors
		else if (progress > 40) {
			if (progress <= 60) {
				g.setColor(0x24006B);
			} // Love colors
			else if (progress > 60 && progress <= 80) {
				g.setColor(0x24006B);
			} // Love colors
			else {
				g.setColor(0xA10048);
			}
		} else
			g.setColor(0xA10048);

		g.setFont(Resources.boldFont);
		// Display names
		int adSpace = 0;
		if (AdFacade.isAdSupported()) {
			adSpace = AdFacade.getBannerHeight();
		}
		if (!resultShown) {
			g.drawString(name, Resources.screenWidth / 2, Resources.boldFont.getHeight() * 2 + adSpace,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString("+", Resources.screenWidth / 2, Resources.boldFont.getHeight() * 3 + adSpace,
					Graphics.HCENTER | Graphics.TOP);
			g.drawString(partnerName, Resources.screenWidth / 2, Resources.boldFont.getHeight() * 4 + adSpace,
					Graphics.HCENTER | Graphics.TOP);
		}

		g.setFont(Resources.boldFont);
		// Display love percentage
		if (!resultShown) {
			g.drawString(String.valueOf(progress) + "%", Resources.screenWidth / 2, Resources.screenHeight / 2 + adSpace,
					Graphics.HCENTER | Graphics.TOP);
		} else {
			g.drawString(String.valueOf(progress) + "%", Resources.screenWidth / 2,
					Resources.boldFont.getHeight() * 2 + adSpace / 2, Graphics.HCENTER | Graphics.TOP);
		}

	}

	/**
	 * Offers two fixed labels, with the current choice as the starting index. The position chosen
	 * later becomes selectedAnimation in applySettings.
	 */
	private void showAnimationMenu() {
		String[] items = { "Animation 1", "Animation 2" };
		this.animationMenu.show(items, this.selectedAnimation);
	}

	/**
	 * OK in state 2 stores non-empty input into the box that opened the form. Row 0 sets the first
	 * name; any other row sets the partner name and moves focus to the heart. Empty input keeps
	 * the old value, and the form is then cleared before the display returns to
	 * midlet.canvas.screen.
	 */
	public final void commandAction(Command command, Displayable displayable) {

		if (command == this.okCommand) {
			if (this.state == 2) {

				if (this.selectedRow == 0) {
					if (this.inputField.getString().length() > 0) {
						name = this.inputField.getString();
						this.inputField.delete(0, name.length());
					}
				} else {
					if (this.inputField.getString().length() > 0) {
						partnerName = this.inputField.getString();
						this.inputField.delete(0, partnerName.length());
						this.selectedRow = 2;
					}
				}

				this.textForm.deleteAll();
				this.state = 2;
				LGMidlet.display.setCurrent(midlet.canvas.screen);
			} else if (this.state == 4) {
				if (this.settingsStore != null) {
					this.settingsStore.saveInt(this.selectedAnimation);
				}

				this.state = 1;
				this.rebuildMenu();
				if (AdFacade.isAdSupported()) {
					AdFacade.setBannerFocused(false);
					AdFacade.setOverlayFocused(false);
				}
				LGMidlet.display.setCurrent(midlet.canvas.screen);
			}

		} else if (command == this.backCommand) {
			// Back from the text form keeps the old names.
			if (this.state == 2) {
				this.textForm.deleteAll();
				this.state = 2;
				LGMidlet.display.setCurrent(midlet.canvas.screen);
			} else if (this.state == 4) {
				if (this.settingsStore != null) {
					this.settingsStore.saveInt(this.selectedAnimation);
				}

				this.state = 1;
			}
		}
	}

	/**
	 * Saves the current animation index without reading the option menu, unlike applySettings,
	 * then returns to a rebuilt menu.
	 */
	public final void closeSettings() {
		if (this.settingsStore != null) {
			this.settingsStore.saveInt(this.selectedAnimation);
		}

		this.state = 1;
		this.rebuildMenu();
	}

	public final void applySettings() {
		// A negative selection, such as the -1 set while the banner has focus, keeps the previous
		// animation.
		if (this.animationMenu.selected >= 0) {
			this.selectedAnimation = this.animationMenu.selected;
		}

		if (this.settingsStore != null) {
			this.settingsStore.saveInt(this.selectedAnimation);
		}

		this.state = 1;
		this.rebuildMenu();
	}

	/**
	 * Adds letter weights over both upper-cased names, turns the total into a percentage through a
	 * step table, and stores it in matchScore. Exceptions are printed and leave matchScore
	 * unchanged.
	 */
	private static void computeScore(String string1, String string2) {
		try {
			String s1 = string1.toUpperCase();
			int len1 = s1.length();

			String s2 = string2.toUpperCase();
			int len2 = s2.length();

			int score = 0;

			char[] charArray = s1.toCharArray();
			for (int i = 0; i < charArray.length; i++) {
				char c = charArray[i];

				// First-name weights: G, H, K, S, L, V and E give 2, O gives 3 through its two
				// checks, Y and U give 3, and other characters give 0.
				if (c == 'G')
					score += 2;
				if (c == 'H')
					score += 2;
				if (c == 'K')
					score += 2;
				if (c == 'S')
					score += 2;
				if (c == 'L')
					score += 2;
				if (c == 'O')
					score += 2;
				if (c == 'V')
					score += 2;
				if (c == 'E')
					score += 2;
				if (c == 'Y')
					score += 3;

				if (c == 'O')
					score += 1;
				if (c == 'U')
					score += 3;

			}

			char[] charArray2 = s2.toCharArray();
			for (int i = 0; i < charArray2.length; i++) {
				char c = charArray2[i];

				// Partner-name weights: A, S, L and E give 2, O gives 3 through its two checks,
				// and Y and U give 3.
				if (c == 'A')
					score += 2;
				if (c == 'S')
					score += 2;
				if (c == 'L')
					score += 2;
				if (c == 'O')
					score += 2;
				if (c == 'E')
					score += 2;
				if (c == 'Y')
					score += 3;

				if (c == 'O')
					score += 1;
				if (c == 'U')
					score += 3;

			}

			// Each passed threshold overwrites the last, so the highest wins, and half the
			// combined length (integer division) is subtracted. A total of 0 leaves the divider at
			// 0. For example, JOHN scores 3 + 2 = 5 and ANNA scores 2 + 2 = 4, for 9 in all; 9 > 8
			// selects 50 - 8/2 = 46.
			float divider = 0;

			if (score > 0)
				divider = 30 - (len1 + len2) / 2;
			if (score > 2)
				divider = 35 - (len1 + len2) / 2;
			if (score > 4)
				divider = 40 - (len1 + len2) / 2;
			if (score > 6)
				divider = 45 - (len1 + len2) / 2;
			if (score > 8)
				divider = 50 - (len1 + len2) / 2;
			if (score > 10)
				divider = 55 - (len1 + len2) / 2;
			if (score > 12)
				divider = 60 - (len1 + len2) / 2;
			if (score > 14)
				divider = 70 - (len1 + len2) / 2;
			if (score > 16)
				divider = 80 - (len1 + len2) / 2;
			if (score > 18)
				divider = 90 - (len1 + len2) / 2;
			if (score > 20)
				divider = 100 - (len1 + len2) / 2;
			if (score > 22)
				divider = 110 - (len1 + len2) / 2;

			if (len1 == 0 || len2 == 0) {
				divider = 0;
			}

			// The value is clamped to 0..99 before the cast.
			if (divider < 0) {
				divider = 0;
			}
			if (divider > 99) {
				divider = 99;
			}

			matchScore = (int) divider;

			// Results under 40 become 41, and 41 to 44 become 51, so the stored score is 40, 41,
			// or 45 to 99. The 46 from the example is kept.
			if (matchScore < 40) {
				matchScore = 41;
			} else if (matchScore > 40 && matchScore < 45) {
				matchScore = 51;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks one of four lists from hasMoreApps and hasRemoveAds, each starting with the name-entry
	 * and settings entries and ending with About and Exit. A parallel icon array is filled at the
	 * same indexes. Both outer branches build the same lists. The more-apps entry uses
	 * getMoreAppsUrl as its label, which keyPressed relies on to match it.
	 */
	public final void rebuildMenu() {

		if (!AdFacade.isAdSupported()) {
			if (!AdFacade.hasMoreApps()) {
				if (!AdFacade.hasRemoveAds()) {
					this.hasMoreAppsItem = false;
					this.hasRemoveAdsItem = false;
					this.menuItems = new String[4];
					this.menuItems[0] = "Love Guru";
					this.menuItems[1] = "Settings";
					this.menuItems[2] = "About";
					this.menuItems[3] = "Exit";
					this.menuIcons = new Image[4];
					this.menuIcons[0] = Resources.iconSheet;
					this.menuIcons[1] = Resources.settingIcon;
					this.menuIcons[2] = Resources.aboutIcon;
					this.menuIcons[3] = Resources.exitIcon;
				} else {
					this.hasMoreAppsItem = false;
					this.hasRemoveAdsItem = true;
					this.menuItems = new String[5];
					this.menuItems[0] = "Love Guru";
					this.menuItems[1] = "Settings";
					this.menuItems[2] = "Remove Ads";
					this.menuItems[3] = "About";
					this.menuItems[4] = "Exit";
					this.menuIcons = new Image[5];
					this.menuIcons[0] = Resources.iconSheet;
					this.menuIcons[1] = Resources.settingIcon;
					this.menuIcons[2] = Resources.buyAppIcon;
					this.menuIcons[3] = Resources.aboutIcon;
					this.menuIcons[4] = Resources.exitIcon;
				}

			} else {
				if (!AdFacade.hasRemoveAds()) {
					System.out.println("in the right condition...");
					this.hasMoreAppsItem = true;
					this.hasRemoveAdsItem = false;
					this.menuItems = new String[5];
					this.menuItems[0] = "Love Guru";
					this.menuItems[1] = "Settings";
					this.menuItems[2] = AdFacade.getMoreAppsUrl();
					this.menuItems[3] = "About";
					this.menuItems[4] = "Exit";
					this.menuIcons = new Image[5];
					this.menuIcons[0] = Resources.iconSheet;
					this.menuIcons[1] = Resources.settingIcon;
					this.menuIcons[2] = Resources.freeAppsIcon;
					this.menuIcons[3] = Resources.aboutIcon;
					this.menuIcons[4] = Resources.exitIcon;
				} else {
					System.out.println("in the wrong condition...");
					this.menuItems = new String[6];
					this.hasMoreAppsItem = true;
					this.hasRemoveAdsItem = true;
					this.menuItems[0] = "Love Guru";
					this.menuItems[1] = "Settings";
					this.menuItems[2] = AdFacade.getMoreAppsUrl();
					this.menuItems[3] = "Remove Ads";
					this.menuItems[4] = "About";
					this.menuItems[5] = "Exit";
					this.menuIcons = new Image[6];
					this.menuIcons[0] = Resources.iconSheet;
					this.menuIcons[1] = Resources.settingIcon;
					this.menuIcons[2] = Resources.freeAppsIcon;
					this.menuIcons[3] = Resources.buyAppIcon;
					this.menuIcons[4] = Resources.aboutIcon;
					this.menuIcons[5] = Resources.exitIcon;

				}

			}

		} else {
			if (AdFacade.isAdSupported()) {
				if (!AdFacade.hasMoreApps()) {
					if (!AdFacade.hasRemoveAds()) {
						this.hasMoreAppsItem = false;
						this.hasRemoveAdsItem = false;
						this.menuItems = new String[4];
						this.menuItems[0] = "Love Guru";
						this.menuItems[1] = "Settings";
						this.menuItems[2] = "About";
						this.menuItems[3] = "Exit";
						this.menuIcons = new Image[4];
						this.menuIcons[0] = Resources.iconSheet;
						this.menuIcons[1] = Resources.settingIcon;
						this.menuIcons[2] = Resources.aboutIcon;
						this.menuIcons[3] = Resources.exitIcon;
					} else {
						this.hasMoreAppsItem = false;
						this.hasRemoveAdsItem = true;
						this.menuItems = new String[5];
						this.menuItems[0] = "Love Guru";
						this.menuItems[1] = "Settings";
						this.menuItems[2] = "Remove Ads";
						this.menuItems[3] = "About";
						this.menuItems[4] = "Exit";
						this.menuIcons = new Image[5];
						this.menuIcons[0] = Resources.iconSheet;
						this.menuIcons[1] = Resources.settingIcon;
						this.menuIcons[2] = Resources.buyAppIcon;
						this.menuIcons[3] = Resources.aboutIcon;
						this.menuIcons[4] = Resources.exitIcon;
					}

				} else {
					if (!AdFacade.hasRemoveAds()) {
						this.hasMoreAppsItem = true;
						this.hasRemoveAdsItem = false;
						this.menuItems = new String[5];
						this.menuItems[0] = "Love Guru";
						this.menuItems[1] = "Settings";
						this.menuItems[2] = AdFacade.getMoreAppsUrl();
						this.menuItems[3] = "About";
						this.menuItems[4] = "Exit";
						this.menuIcons = new Image[5];
						this.menuIcons[0] = Resources.iconSheet;
						this.menuIcons[1] = Resources.settingIcon;
						this.menuIcons[2] = Resources.freeAppsIcon;
						this.menuIcons[3] = Resources.aboutIcon;
						this.menuIcons[4] = Resources.exitIcon;
					} else {

						System.out.println("in the wrong 22222222 condition...");
						this.hasMoreAppsItem = true;
						this.hasRemoveAdsItem = true;
						this.menuItems = new String[6];
						this.menuItems[0] = "Love Guru";
						this.menuItems[1] = "Settings";
						this.menuItems[2] = AdFacade.getMoreAppsUrl();
						this.menuItems[3] = "Remove Ads";
						this.menuItems[4] = "About";
						this.menuItems[5] = "Exit";
						this.menuIcons = new Image[6];
						this.menuIcons[0] = Resources.iconSheet;
						this.menuIcons[1] = Resources.settingIcon;
						this.menuIcons[2] = Resources.freeAppsIcon;
						this.menuIcons[3] = Resources.buyAppIcon;
						this.menuIcons[4] = Resources.aboutIcon;
						this.menuIcons[5] = Resources.exitIcon;

					}

				}

			}
		}

		// The ListView receives the labels, icons and screen size. With ads, the list starts with
		// nothing selected and the banner focused, which the range check in keyPressed expects.
		this.menu.setup("", this.menuItems, this.menuIcons, Resources.screenWidth, Resources.screenHeight);

		if (AdFacade.isAdSupported()) {
			AdFacade.setBannerFocused(true);
			this.menu.selected = -1;
		}

	}

	/**
	 * Schedules RefreshTask every 100 ms after an initial 100 ms delay. A call while a timer
	 * exists does nothing.
	 */
	final void startTimer() {
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new RefreshTask(this), 100L, 100L);
		}
	}

}
