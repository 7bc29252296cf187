package com.evvera.reader.beans.weal;

public class WelfareCenterSignItemBean {
}
