/*
 * Field-less marker type: an instance carries meaning only through its class.
 */
package com.alrilix.android.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

public class LoginOutEvent extends BaseEntity {

    public LoginOutEvent() {
    }

}
