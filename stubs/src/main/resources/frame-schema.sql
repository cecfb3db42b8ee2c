-- Stand-in for the platform: its own tables, with a few rows to work on.
CREATE TABLE FRAME_CODE_ITEMS (
    codename VARCHAR(100) NOT NULL,
    itemvalue VARCHAR(50) NOT NULL,
    itemtext VARCHAR(100),
    ordernum INT
);
INSERT INTO FRAME_CODE_ITEMS VALUES ('综合信息类型', '1', '帮助文档', 1), ('综合信息类型', '2', '操作手册', 2),
    ('综合信息类型', '3', '通知公告', 3), ('反馈问题类型', '1', '系统缺陷', 1), ('反馈问题类型', '2', '功能建议', 2),
    ('反馈问题类型', '3', '使用咨询', 3), ('反馈所属功能', '1', '首页', 1), ('反馈所属功能', '2', '帮助中心', 2);

CREATE TABLE FRAME_USER (
    userguid VARCHAR(50) PRIMARY KEY,
    displayname VARCHAR(100),
    ouguid VARCHAR(50),
    mobile VARCHAR(50),
    email VARCHAR(100),
    telephonehome VARCHAR(50),
    telephoneoffice VARCHAR(50),
    isouadmin INT
);
INSERT INTO FRAME_USER VALUES ('admin', '管理员', 'ou-office', '13800000000', NULL, NULL, NULL, 1),
    ('zhangsan', '张三', 'ou-office', NULL, 'zhangsan@example.com', NULL, NULL, 0),
    ('lisi', '李四', 'ou-office', NULL, NULL, NULL, NULL, 0);

CREATE TABLE FRAME_MODULE (
    moduleguid VARCHAR(50) PRIMARY KEY,
    modulecode VARCHAR(50),
    modulename VARCHAR(100)
);
INSERT INTO FRAME_MODULE VALUES ('module-system', '0001', '系统管理'), ('module-user', '00010001', '用户管理'),
    ('module-help', '0002', '帮助中心');

CREATE TABLE APP_MODULE (
    moduleguid VARCHAR(50) PRIMARY KEY,
    appguid VARCHAR(50),
    modulecode VARCHAR(50),
    modulename VARCHAR(100)
);
INSERT INTO APP_MODULE VALUES ('app-module-todo', 'app-mobile', '0001', '待办事项'),
    ('app-module-notice', 'app-mobile', '00010001', '通知提醒');

CREATE TABLE FRAME_ATTACH_STORAGE (
    attachguid VARCHAR(50) PRIMARY KEY,
    cliengguid VARCHAR(50),
    attachfilename VARCHAR(200),
    contenttype VARCHAR(100),
    content BLOB,
    uploaduserguid VARCHAR(50),
    uploadusername VARCHAR(100),
    uploaddatetime TIMESTAMP
);

CREATE TABLE WORKFLOW_PROCESS (
    processguid VARCHAR(50) PRIMARY KEY,
    processname VARCHAR(100)
);
INSERT INTO WORKFLOW_PROCESS VALUES ('process-feedback', '问题反馈流程');

CREATE TABLE MESSAGES_MESSAGE (
    messageguid VARCHAR(50) PRIMARY KEY,
    targetuserid VARCHAR(50),
    fromuserid VARCHAR(50),
    fromusername VARCHAR(100),
    typeid VARCHAR(50),
    istiming VARCHAR(10),
    title VARCHAR(500),
    content VARCHAR,
    handleurl VARCHAR(500),
    sendtime TIMESTAMP,
    clientidentifier VARCHAR(50),
    status VARCHAR(10)
);
