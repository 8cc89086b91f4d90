-- Sites of company 0001 (site 02 has no address row) and one of company 0002.
INSERT INTO PRMOL VALUES ('0001', '01', '45.4642', '9.1900', '150');
INSERT INTO PRMOL VALUES ('0001', '02', '41.9028', '12.4964', '300');
INSERT INTO PRMOL VALUES ('0002', '01', '40.8518', '14.2681', '100');
INSERT INTO PE003 VALUES ('0001', '01', 'Via Roma', '12', 'Milano', '20121');
INSERT INTO PE003 VALUES ('0002', '01', 'Via Toledo', '1', 'Napoli', '80134');

-- Clockings of employee 0001/00000123 in January 2026 (one cancelled), one outside the range and
-- one of another employee.
INSERT INTO PRTIMB VALUES ('0001', '00000123', '20260112', 1730, 'U', '0', 'MROSSI', NULL, 'I', '');
INSERT INTO PRTIMB VALUES ('0001', '00000123', '20260112', 745, 'E', '0', 'MROSSI', NULL, 'I', 'C01');
INSERT INTO PRTIMB VALUES ('0001', '00000123', '20260113', 800, 'E', '1', 'HR', 'AUT', 'A', '');
INSERT INTO PRTIMB VALUES ('0001', '00000123', '20260201', 800, 'E', '0', 'MROSSI', NULL, 'I', '');
INSERT INTO PRTIMB VALUES ('0001', '00000999', '20260112', 900, 'E', '0', 'LBIANCHI', NULL, 'I', '');
