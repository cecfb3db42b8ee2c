-- The help center's tables.
CREATE TABLE COMM_COMPREHENSIVE_INFO (
    cinfoguid VARCHAR(50) PRIMARY KEY,
    cinfoname VARCHAR(500),
    cinfotype VARCHAR(50),
    cinfocontent VARCHAR,
    createtime TIMESTAMP,
    createusername VARCHAR(100),
    createuserguid VARCHAR(50),
    pageview INT,
    ordernum INT
);

CREATE TABLE COMM_MESSAGE_REMIND_INFO (
    infoguid VARCHAR(50) PRIMARY KEY,
    infotitle VARCHAR(500),
    remindtime TIMESTAMP,
    targetusername VARCHAR(2000),
    targetuserguid VARCHAR(2000),
    infocontent VARCHAR,
    createtime TIMESTAMP,
    createusername VARCHAR(100),
    createuserguid VARCHAR(50),
    ordernum INT
);

CREATE TABLE COMM_NOTICE_USER_READ (
    rowguid VARCHAR(50) PRIMARY KEY,
    userguid VARCHAR(50),
    noticeguid VARCHAR(50),
    updatetime TIMESTAMP,
    bak1 VARCHAR(500)
);

CREATE TABLE COMM_MESSAGE_RELEASE (
    cmessageguid VARCHAR(50) PRIMARY KEY,
    cmessagetitle VARCHAR(500),
    cmessagecontent VARCHAR,
    ccategorynum VARCHAR(50),
    createtime TIMESTAMP,
    createuserguid VARCHAR(50),
    createusername VARCHAR(100),
    ordernum INT
);

CREATE TABLE COMM_CATEGORY_MANAGE (
    ccategoryguid VARCHAR(50) PRIMARY KEY,
    ccategorynum VARCHAR(50),
    ccategoryname VARCHAR(200),
    ordernum INT
);

CREATE TABLE COMM_FEEDBACK_QUESTION_INFO (
    rowguid VARCHAR(50) PRIMARY KEY,
    cfeedbackquestiontitle VARCHAR(500),
    cfeedbackquestioncontent VARCHAR,
    cfeedbacktype VARCHAR(50),
    cfunctiontype VARCHAR(50),
    cfeedbackuserguid VARCHAR(50),
    cfeedbackusername VARCHAR(100),
    cfeedbackquestiontime TIMESTAMP,
    processversioninstanceguid VARCHAR(50),
    platform INT,
    status VARCHAR(50),
    signinuserguid VARCHAR(50)
);

CREATE TABLE COMM_FEEDBACK_DETAIL_INFO (
    cfeedbackguid VARCHAR(50) PRIMARY KEY,
    cfeedbackquestionguid VARCHAR(50),
    cfeedbackcontent VARCHAR,
    cfeedbackuserguid VARCHAR(50),
    cfeedbackusername VARCHAR(100),
    cfeedbacktime TIMESTAMP,
    processversioninstanceguid VARCHAR(50),
    workitemguid VARCHAR(50)
);
