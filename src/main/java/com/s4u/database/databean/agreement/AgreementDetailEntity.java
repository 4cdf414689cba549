/*
 * Read-only state of one agreement; agreedTime is an unparsed string, and agreementState is 0 when
 * the data omits it.
 */
package com.s4u.database.databean.agreement;

import java.io.Serializable;

/**
 * 协议 (checkAgreementUpdated / viewAgreementContent): agreementState 1 agreed/read, 2 not
 */
public class AgreementDetailEntity implements Serializable {
    private int agreementId;
    private int agreementState;
    private String agreedTime;

    public int getAgreementId() {
        return agreementId;
    }

    public int getAgreementState() {
        return agreementState;
    }

    public String getAgreedTime() {
        return agreedTime;
    }
}
