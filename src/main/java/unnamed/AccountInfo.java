/*
 * Holds the JSON that the account calls answer with, filled by fastjson through the setters. The
 * underscored names match the JSON keys, so renaming a setter breaks the mapping. Fields the
 * server leaves out stay null.
 */
package unnamed;

/**
 * The server's answer to registration and login: the account's uin and, after a login, its
 * session key, login ticket, name and avatar.
 */
public class AccountInfo {

    private String tmp_uin;
    private String session_key;
    private String login_ticket;
    private String uin;
    private String name;
    private String headimgurl;

    public String getTmp_uin() {
        return tmp_uin;
    }

    public void setTmp_uin(String tmp_uin) {
        this.tmp_uin = tmp_uin;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public String getLogin_ticket() {
        return login_ticket;
    }

    public void setLogin_ticket(String login_ticket) {
        this.login_ticket = login_ticket;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    @Override
    public String toString() {
        // Only uin, tmp_uin and name are printed, so the session key, login ticket and avatar URL
        // never show up in this text.
        return "AccountInfo{uin='" + uin + "', tmp_uin='" + tmp_uin + "', name='" + name + "'}";
    }
}
