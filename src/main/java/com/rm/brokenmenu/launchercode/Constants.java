/*
 * Holds a fixed list of fourteen font file names offered as text styles, each reached by its
 * index.
 */
package com.rm.brokenmenu.launchercode;

import java.util.ArrayList;

public class Constants {

    ArrayList<String> textStyles=new ArrayList<String>();

    public  Constants(){
        textStyles.add("Grundschrift-Normal.otf");
        textStyles.add("Abibas.otf");
        textStyles.add("DancingScriptOT.otf");
        textStyles.add("FrederickatheGreat-Regular.ttf");
        textStyles.add("GreatVibes-Regular.ttf");
        textStyles.add("Grundschrift-Kontur.otf");
        textStyles.add("Monofett.ttf");
        textStyles.add("ReenieBeanie.ttf");
        textStyles.add("Rye-Regular.ttf");
        textStyles.add("ShadowsIntoLight.ttf");
        textStyles.add("UnifrakturMaguntia-Book.ttf");
        textStyles.add("Xolonium-Regular.otf");
        textStyles.add("Cyanotype.ttf");
        textStyles.add("Creepster-Regular.ttf");

    }

    /**
     * Returns the list itself, so a caller's changes show in later lookups.
     */
    public ArrayList<String> getTextStyles(){
        return textStyles;
    }
    /**
     * Positions outside 0 to 13 throw IndexOutOfBoundsException.
     */
    public String getTextStyle(int position){
        return textStyles.get(position);
    }


}
