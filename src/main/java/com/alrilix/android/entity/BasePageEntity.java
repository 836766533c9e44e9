/*
 * Base for paged responses: subclasses add their own list, and the primitive flag reads false when
 * it was never set.
 */
package com.alrilix.android.entity;

import com.cydanix.baselibrary.entity.BaseEntity;

/**
 * 描述：分页数据的基类，hasMore 表示是否还有下一页
 */
public class BasePageEntity extends BaseEntity {

    private boolean hasMore;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
