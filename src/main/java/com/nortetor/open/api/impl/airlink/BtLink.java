/*
 * Air link whose only behavior is reporting the fixed name "BT".
 */
package com.nortetor.open.api.impl.airlink;

import com.nortetor.open.api.base.IAirLink;

public class BtLink extends IAirLink {

    @Override
    public String getAirLinkName() {
        return "BT";
    }
}
