-- The presence module switched off for the mobile app.
INSERT INTO ES502 VALUES ('B8', '0000', 'MOBILE_DISATTIVA_MODULO_TIME', 'Y');
