/*
 * Holds one transaction's type, amount, remarks and creation time, all as text exactly as set,
 * with plain getters and setters.
 */
package com.belvitra.Bean;

public class Transactions {
    private String transaction_type;
    /**
     * Text, so totals need parsing; e.g. "10.50" must become a number before adding.
     */
    private String amount;
    private String remarks;
    private String created_at;

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
