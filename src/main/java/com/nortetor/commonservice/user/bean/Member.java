package com.nortetor.commonservice.user.bean;

import java.io.Serializable;

/**
 * A member of a team as the server returns it. No field is read yet.
 */
public class Member implements Serializable {
}
