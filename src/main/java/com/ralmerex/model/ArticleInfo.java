/*
 * Data holder for one article record: ids, category, title, intro, body, author, keywords, file
 * and link strings, plus two int codes and a creation time. Every field has a plain getter and
 * setter with no checks, so null strings and any int value pass through unchanged, and nothing
 * here ties cate_id to cate_name or derives one field from another.
 */
package com.ralmerex.model;

public class ArticleInfo {
    /**
     * Has no description; its accessors keep the leading underscore, get_row_number and
     * set_row_number, so bean-style names follow the field as written.
     */
    private int _row_number;
    /*信息id*/
    private int article_id;
    /*分类id*/
    private int cate_id;
    /*分类名称*/
    private String cate_name;
    /*新闻标题 */
    private String ctitle;
    /*简介*/
    private String intro;
    /*内容*/
    private String content;
    /*责任编辑*/
    private String author;
    /*信息关键字*/
    private String ckeywords;
    /*分类*/
    private int ctype;
    /**
     * Undocumented int beside ctype; like the other ints it is 0 until set.
     */
    private int open_type;
    /*文件路径*/
    private String file_url;
    /*外网跳转链接*/
    private String clink;
    /*添加时间*/
    private String create_time;

    public int get_row_number() {
        return _row_number;
    }

    public void set_row_number(int _row_number) {
        this._row_number = _row_number;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Returns the stored body string itself, which is null if never set.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCkeywords() {
        return ckeywords;
    }

    public void setCkeywords(String ckeywords) {
        this.ckeywords = ckeywords;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getClink() {
        return clink;
    }

    public void setClink(String clink) {
        this.clink = clink;
    }

    /**
     * Returned as the raw string that was set; this class does no date parsing or format check.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
