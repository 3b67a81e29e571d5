/*
 * Holds the choices for a filter screen as three lists: aircraft, teams and users. Each entry is
 * an id and name pair in its own nested class. All three lists stay null until their setters are
 * called. The nested classes share one shape but are separate types, so an entry of one kind
 * cannot be put in another kind's list.
 */
package com.nortetor.agservice.services.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选项: 飞机, 团队, 成员
 */
public class ScreenModel implements Serializable {
    /**
     * Null until setPlanes is called; callers should check before iterating.
     */
    private List<PlanesBean> planes;
    private List<TeamsBean> teams;
    private List<UsersBean> users;

    public List<PlanesBean> getPlanes() {
        return planes;
    }

    public void setPlanes(List<PlanesBean> planes) {
        this.planes = planes;
    }

    public List<TeamsBean> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamsBean> teams) {
        this.teams = teams;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * An id and name pair for one aircraft choice.
     */
    public static class PlanesBean implements Serializable {
        private String _id;
        private String name;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * An id and name pair for one team choice.
     */
    public static class TeamsBean implements Serializable {
        private String _id;
        private String name;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * An id and name pair for one user choice.
     */
    public static class UsersBean implements Serializable {
        private String _id;
        private String name;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
