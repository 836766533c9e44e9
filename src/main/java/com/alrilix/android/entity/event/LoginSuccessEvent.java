/*
 * Field-less marker type whose class alone is the information an instance carries.
 */
package com.alrilix.android.entity.event;

import com.cydanix.baselibrary.entity.BaseEntity;

public class LoginSuccessEvent extends BaseEntity {

    public LoginSuccessEvent() {
    }

}
