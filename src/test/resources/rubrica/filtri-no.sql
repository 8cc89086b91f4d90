-- Flow B8.EXTRACT with the company and leavers filters off.
UPDATE BHFLOW_R SET ANCALCXX = 'NO' WHERE CDFLOWXX = 'B8.EXTRACT';
