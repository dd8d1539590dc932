/*
 * Holds four code and text pairs in package-visible fields; each setter replaces one pair, and
 * clear resets all four pairs to 0 and null.
 */
package android.talmeria.arq;

public class SlotHolder {
    /**
     * The default values match what clear sets, and code in the same package can read the fields
     * directly.
     */
    int slot1Code = 0;
    String slot1Text = null;
    int slot2Code = 0;
    String slot2Text = null;
    int slot3Code = 0;
    String slot3Text = null;
    int slot4Code = 0;
    String slot4Text = null;

    public void clear() {
        this.slot1Code = 0;
        this.slot1Text = null;
        this.slot2Code = 0;
        this.slot2Text = null;
        this.slot3Code = 0;
        this.slot3Text = null;
        this.slot4Code = 0;
        this.slot4Text = null;
    }

    public void setSlot1(int code, String text) {
        this.slot1Code = code;
        this.slot1Text = text;
    }

    public void setSlot2(int code, String text) {
        this.slot2Code = code;
        this.slot2Text = text;
    }

    public void setSlot3(int code, String text) {
        this.slot3Code = code;
        this.slot3Text = text;
    }

    public void setSlot4(int code, String text) {
        this.slot4Code = code;
        this.slot4Text = text;
    }
}
