/*
 * Holds fixed integer identifiers in two nested groups: the text entries of the rate dialog in a,
 * and the button-bar and dialog style entries in b. No code here computes or changes them.
 */
package hotchemi.android.rate;

public final class g {
    public static final class a {

        public static final int rate_dialog_cancel = 0x7f050051;

        public static final int rate_dialog_message = 0x7f050052;

        public static final int rate_dialog_no = 0x7f050053;

        public static final int rate_dialog_ok = 0x7f050054;

        public static final int rate_dialog_title = 0x7f050055;
    }

    public static final class b {

        public static final int CustomButtonBarButtonStyle = 0x7f07008a;

        public static final int CustomButtonBarStyle = 0x7f07008b;

        public static final int CustomLollipopDialogStyle = 0x7f07008c;
    }

}
