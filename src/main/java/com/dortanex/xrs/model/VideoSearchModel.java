/*
 * Maps one JSON object into Java fields through Jackson annotations and keeps every value,
 * including hits, votes and shares, as a String. The class implements Serializable so instances
 * can go through standard Java serialization, and all of its fields are Strings, which are
 * themselves serializable.
 */
package com.dortanex.xrs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * With ignoreUnknown set to true, Jackson skips JSON properties that have no matching field
 * instead of failing the whole read, so extra keys in the payload do not break parsing; keys that
 * are absent leave their fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoSearchModel implements Serializable {
    @JsonProperty("caseid")
    private String caseid;
    @JsonProperty("caseName")
    private String caseName;
    /**
     * The annotation fixes the JSON key as the upper-case ID. Without it Jackson would derive the
     * name from the getID accessor, lower-casing the leading capitals to id.
     */
    @JsonProperty("ID")
    private String ID;
    @JsonProperty("copyfrom")
    private String copyfrom;
    @JsonProperty("videoid")
    private String videoid;
    @JsonProperty("title")
    private String title;
    /**
     * hits, votes and shares are bound as text, so a caller that needs numbers must parse them and
     * handle null or non-numeric values.
     */
    @JsonProperty("hits")
    private String hits;
    @JsonProperty("votes")
    private String votes;
    @JsonProperty("shares")
    private String shares;
    @JsonProperty("thumbnail")
    private String thumbnail;
    @JsonProperty("adaptive")
    private String adaptive;
    @JsonProperty("uptime")
    private String uptime;

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getShares() {
        return shares;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAdaptive() {
        return adaptive;
    }

    public void setAdaptive(String adaptive) {
        this.adaptive = adaptive;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }
}
