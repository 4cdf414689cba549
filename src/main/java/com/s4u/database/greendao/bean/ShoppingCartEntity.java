package com.s4u.database.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 购物车本地表; only registered with the session, nothing reads or writes it yet.
 */
@Entity
public class ShoppingCartEntity {
    @Id(autoincrement = true)
    private Long id;

    public ShoppingCartEntity(Long id) {
        this.id = id;
    }

    public ShoppingCartEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
