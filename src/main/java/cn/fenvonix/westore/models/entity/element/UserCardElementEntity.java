/*
 * Plain holder for a user's card number, level, credit, balance and issuing department id, each
 * stored as a string exactly as set, with matching getters and setters.
 */
package cn.fenvonix.westore.models.entity.element;

public class UserCardElementEntity {

    /**
     * Credit and balance are also kept as strings, so any numeric use must parse them, and no
     * getter here checks for null.
     */
    public String no;
    public String level;
    public String credit;
    public String balance;
    public String issuDeptId;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIssuDeptId() {
        return issuDeptId;
    }

    public void setIssuDeptId(String issuDeptId) {
        this.issuDeptId = issuDeptId;
    }
}
