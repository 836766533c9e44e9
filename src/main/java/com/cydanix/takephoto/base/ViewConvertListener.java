/*
 * Fills a dialog's views through a ViewHolder and is Serializable, so it can be stored in a
 * Bundle.
 */
package com.cydanix.takephoto.base;

import java.io.Serializable;

public interface ViewConvertListener extends Serializable {
	long serialVersionUID = System.currentTimeMillis();
	void convertView(ViewHolder holder, BaseDialogFragment dialog);
}
