/*
 * Pairs two int values, ctype and ttlcount, behind plain getters and setters; both start at 0 and
 * are never checked.
 */
package com.ralmerex.model;

public class Complaint {
    private int ctype;
    private int ttlcount;

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getTtlcount() {
        return ttlcount;
    }

    public void setTtlcount(int ttlcount) {
        this.ttlcount = ttlcount;
    }
}
