/*
 * Air link whose only behavior is reporting the fixed name "DataLink".
 */
package com.nortetor.open.api.impl.airlink;

import com.nortetor.open.api.base.IAirLink;

public class DataLink extends IAirLink {

    @Override
    public String getAirLinkName() {
        return "DataLink";
    }
}
