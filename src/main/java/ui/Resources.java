/*
 * Holds the images, fonts, strings and screen size shared across the UI as static fields, plus
 * three per-instance animation images. loadImages must run before any view draws, since ListView,
 * OptionMenu and HeartRain read the static images it fills. A failure part way through leaves the
 * later images null. loadAnimation fills the instance animation fields and points currentAnim at
 * the first one.
 */
package ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * All the shared resources like fonts, images and texts.
 *            
 */
public final class Resources {

	public Image firstAnim;
	public Image secondAnim;
    
    /**
     * Fixed defaults that ListView and OptionMenu use to centre the background and place the
     * soft-key labels.
     */
    public static int screenWidth = 240;
    public static int screenHeight = 320;
   
    /**
     * Drawn centred behind the list by ListView.paint.
     */
    public static Image backImage;
    /**
     * Loaded from the same resource as backImage, but as a separate Image.
     */
    public static Image backImageAlt;
    public static Image heartImage;
    public static Image heartImage1;

    /**
     * Three frames that HeartRain indexes 0 to 2, loaded from hearta0 to hearta2.
     */
    public static Image[] heartFrames;
    
    //Blink Animation for Menu Icons
    private static Image[] blinkFrames;
    
    public static Image iconSheet;
    
		public static Image settingIcon;
		public static Image freeAppsIcon;
		public static Image buyAppIcon;
		public static Image aboutIcon;
		public static Image exitIcon;
		/**
		 * ListView.setup reads this to size rows and then sets it to null.
		 */
		public static Image menuBar;
    
    public static Image transparentImage;
    public static Image downArrow;
		/**
		 * The selected and unselected option markers drawn by OptionMenu.
		 */
		public static Image radioSelected;
		public static Image radioUnselected;
    
		/**
		 * After a successful loadAnimation this refers to firstAnim.
		 */
		public Image currentAnim;
        
        //Font
        static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        /**
         * OptionMenu uses this font for option labels and soft-key labels, and for vertical
         * centring.
         */
        static Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        static Font fallbackFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        
        //Titles
        public static String settingFormTitle = "Setting Form";
        
        //Labels
        public static String okLabel = "Ok";
        public static String backLabel = "Back";
        
        //Compatibility Text
        
        public static String[] compatibilityTexts = new String[] {
"Love Guru thinks a relationship might work out between ! and ~ , but the chance is very small. A successful relationship is possible, but you both have to work on it. Do not sit back and think that it will all work out fine, because it might not be working out the way you wanted it to. Spend as much time with each other as possible. Again, the chance of this relationship working out is very small, so even when you do work hard on it, it still might not work out.                                               ",
" Love Guru thinks a relationship might work out between ! and ~ but the chance is very small. A successful relationship is possible, but you both have to work on it. Do not sit back and think that it will all work out fine, because it might not be working out the way you wanted it to. Spend as much time with each other as possible. Again, the chance of this relationship working out is very small, so even when you do work hard on it, it still might not work out.                                                   ",
"Their is a possibility that the relationship might rock on rocks between ! and ~ . It could be made to work if the two of you are committed to give your best to it. Quality time together might just do the trick. Nonetheless, the fact remains that this relationship might not work out at all, no matter how much time is invested. Once things turn sour be ready to move on in life.                                                           ",
"This relationship between ! and ~ has a very good chance of being successful, and could stand the tide of time. Yet this doesn't means that you don't have to work on the relationship. Always remember that every relationship needs to be nurtured and fed with love. You have strong feelings for each other so work hard and eliminate the differences affecting your relationship. Spend more quality time together to understand each other\ufffds views.                                                       ",
"You will have to work hard to make the relationship between ! and ~ a successful one. Once an understanding is established you can wish your worries a bye-bye. There is a more than fair chance to turn your existing relation into a successful one if you two are committed. Give each other due priority and spend quality time together.                                                     ",
"Your relationship between ! and ~ will be a mix bag and may go through good and bad times. In down times do not hesitate to talk the situation out with the person involved. Spend time together, talk with each other.There will be ups and downs for you two through out. Moments of uncertainties and insecurities will also have their share. Your feelings for each other will power you to work hard on it to make it work. There is an underlying current between you two, which  acts as a bond and keeps you together even during the most difficult moments.                                                     ",
"Merrytime, You have scored quite high on the love scale which shows that a relationship between ! and ~ has a very good chance of being successful, but this doesn't mean that you don't have to work on the relationship. Remember, every relationship needs spending time together, talking with each other and caressing. Even a long standing relationship needs unhindered commitment from both parties to keep it going. Hence, nurture quality moments. You two are perfect lovebirds and truly love each other. So don\ufffdt hesitate to show your feelings.                                                          ",
"! and ~  both are freeminds and love freedom. You are willing to give each other due freedom. A good match overall, with good chances of success. Stay away from loosing your tempers as you two are made for each other. Your search for a soulmate ends here, so look no further. You have met your dream partner already. Your love quotient shows that your match is made in heaven and you\ufffdre destined to have a very successful relationship. The coming years will be full of love and happiness. You two are going to be a very hot couple and also a reason of envy for many                                                       "
        };

    /**
     * The argument is not used and the constructor does nothing.
     */
    public Resources(LoveCanvas hc) {
    }

    /*************** UTILITY FUNCTIONS *************************************/
    /**
     * Loads the shared images.
     */
    public static void loadImages() {
    	// A single try covers every load, so the first missing resource stops all the loads after
    	// it and only prints a message.
    	try {
	        // The arrays are allocated before any load, so they exist even if a later load fails.
	        heartFrames = new Image[3];
	        blinkFrames = new Image[2];
	        backImageAlt = Image.createImage("/ui/back.png");
	        heartImage = Image.createImage("/ui/heart.png");
	        heartImage1 = Image.createImage("/ui/heart1.png");
	        // The result is not stored; a missing resource here still throws and stops the
	        // remaining loads.
	        Image.createImage("/icon/contine.png");
	        Image.createImage("/AuthPen.png");

				
				settingIcon = Image.createImage("/icon/setting.png");
				freeAppsIcon = Image.createImage("/icon/free-apps.png");
				buyAppIcon = Image.createImage("/icon/buy-app.png");
				aboutIcon = Image.createImage("/icon/about.png");
				exitIcon = Image.createImage("/icon/exit.png");
				menuBar = Image.createImage("/icon/menubar.png");
				
	         backImage = Image.createImage("/ui/back.png");
	         transparentImage = Image.createImage("/ui/Transparent.png");
	         Image.createImage("/ui/up.png");
	         downArrow = Image.createImage("/ui/down.png");
				iconSheet = Image.createImage("/ui/icons1.png");
         Image.createImage("/ButtonBG.png");
         
					radioSelected = Image.createImage("/radioButton_s.png");
					radioUnselected = Image.createImage("/radioButton_un.png");
	         
	        // Each pass loads one heart frame, and the first two passes also load a blink frame.
	        // For example, i = 2 loads only hearta2.png.
	        for (int i = 0; i < 3; i++) {
	            heartFrames[i] = Image.createImage("/ui/hearta" + i + ".png");
	            if (i < 2) {
	                blinkFrames[i] = Image.createImage("/ui/blink-heart" + i + ".png");
	            }
	        }
    	} catch (Exception ex) {
            System.out.println("Exception in loading image");
    	}
    }
    
    /**
     * Creates local animatiom
     *
     */
    public final void loadAnimation() {
        // OutOfMemoryError is caught as well, so low memory leaves the fields unset instead of
        // ending the app.
        try {
            firstAnim = Image.createImage("/First/animated0.png");
            secondAnim = Image.createImage("/Second/animated0.png");

            //Let's Start with First Animation
            currentAnim = firstAnim;

        } catch (Exception | OutOfMemoryError ex) {
            System.out.println("Exception in loadAnimationImage image");
        }
        // Garbage collection is requested whether loading succeeded or not.
        System.gc();
    }
}
