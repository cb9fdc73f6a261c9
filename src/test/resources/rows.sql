-- Example rows: two departments with their positions and a third, with quotes in its name, with none;
-- a role with two positions and one without; and column 3 under 2 under 1, managed by employee 1.
-- MERGE puts each row in once, however often it is run.
MERGE INTO DEPARTMENT VALUES (1, '财务部', '01'), (2, '人事部', '02'), (3, '研发"一"部', '03');
MERGE INTO POSITION VALUES (1, '会计', 1, '01'), (2, '出纳', 1, '02'), (3, '经理', 2, '01');
MERGE INTO ROLE VALUES (1, '管理员', '管理<全部> &amp; "职务"'), (2, '访客', '');
MERGE INTO ROLE_POSITION VALUES (1, 1), (1, 3);
MERGE INTO BAR VALUES (1, '系统管理', 0), (2, '权限', 1), (3, '角色管理', 2);
MERGE INTO BAR_MANAGER VALUES (3, 1);
MERGE INTO MODULE VALUES (1, 3, 2), (2, 3, 1);
