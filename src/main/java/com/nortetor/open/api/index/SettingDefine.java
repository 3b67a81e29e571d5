/*
 * Returns a localized display name for a CopterType by switching on the enum and looking up a key
 * in TXGLanguageResource.
 */
package com.nortetor.open.api.index;

import com.nortetor.open.api.base.TXGLanguageResource;
import com.nortetor.protocol.model.CopterType;

public class SettingDefine {


    /**
     * A null type throws NullPointerException at the switch. A constant with no case returns the
     * empty string, because name keeps its initial value.
     */
    public static String getCopterTypeName(CopterType type) {
        String name = "";
        switch (type) {
            case Quad_X:
                name = TXGLanguageResource.getString("quad_rotor_x");
                break;
            case Quad_P:
                name = TXGLanguageResource.getString("quad_rotor_i");
                break;
            case Hex_X:
                name = TXGLanguageResource.getString("hexa_rotor_v");
                break;
            case Hex_P:
                name = TXGLanguageResource.getString("hexa_rotor_i");
                break;
            case Hex_Y6:
                name = TXGLanguageResource.getString("hexa_rotor_y");
                break;
            case Hex_Y6R:
                name = TXGLanguageResource.getString("hexa_rotor_iy");
                break;
            case Hex_4P:
                name = TXGLanguageResource.getString("allotype_i");
                break;
            case Oct_2X:
                name = TXGLanguageResource.getString("octo_rotor_x");
                break;
            case Oct_X:
                name = TXGLanguageResource.getString("octo_rotor_v");
                break;
            case Oct_P:
                name = TXGLanguageResource.getString("octo_rotor_i");
                break;
            case Oct_6X:
                name =  TXGLanguageResource.getString("allotype_x");
                break;
            case Oct_8H:
                // This is the one case that returns a fixed literal instead of a resource lookup,
                // so the name is the same in every language.
                name =  "T820";
                break;
            case Hex_SP:
                name = TXGLanguageResource.getString("Hex_SP");
                break;
        }
        return name;
    }

}
