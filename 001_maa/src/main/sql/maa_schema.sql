-- Tables of the SMS and e-mail back end (001_maa)

CREATE TABLE IF NOT EXISTS bd_user (
  userId INT AUTO_INCREMENT PRIMARY KEY,
  userName VARCHAR(255),
  loginId VARCHAR(255),
  password VARCHAR(255),
  email VARCHAR(255),
  contactNo VARCHAR(255),
  role VARCHAR(255),
  department VARCHAR(255),
  customerId INT NOT NULL DEFAULT 0,
  createdBy INT NOT NULL DEFAULT 0,
  createdDate DATETIME,
  isactive INT NOT NULL DEFAULT 0,
  lastUpdDate DATETIME
);

CREATE TABLE IF NOT EXISTS bd_client (
  clientId INT AUTO_INCREMENT PRIMARY KEY,
  clientName VARCHAR(255),
  clientEmail VARCHAR(255),
  clientContactNo VARCHAR(255),
  clientSmsBal INT NOT NULL DEFAULT 0,
  clientStatus INT NOT NULL DEFAULT 0,
  clientCreatedBy INT NOT NULL DEFAULT 0,
  clientCreatedDate DATETIME,
  clientLastUpdatedBy INT NOT NULL DEFAULT 0,
  clientLastUpdateDate DATETIME,
  smsRate FLOAT NOT NULL DEFAULT 0,
  autoReportType INT NOT NULL DEFAULT 0,
  thresholdLimit INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS bd_batch (
  batchId INT AUTO_INCREMENT PRIMARY KEY,
  batchType INT NOT NULL DEFAULT 0,
  userId INT NOT NULL DEFAULT 0,
  batchStatus INT NOT NULL DEFAULT 0,
  isScheduled INT NOT NULL DEFAULT 0,
  scheduledDate DATETIME,
  sentDate DATETIME
);

CREATE TABLE IF NOT EXISTS bd_sms_request (
  trxId INT AUTO_INCREMENT PRIMARY KEY,
  referenceId VARCHAR(255),
  batchNo INT NOT NULL DEFAULT 0,
  destinationNo VARCHAR(255),
  sendingUserId INT NOT NULL DEFAULT 0,
  smsText TEXT,
  trxStatus VARCHAR(255),
  trxType VARCHAR(255),
  retryCount INT NOT NULL DEFAULT 0,
  errorCode VARCHAR(255),
  startDate DATETIME,
  endDate DATETIME
);

CREATE TABLE IF NOT EXISTS bd_sms_response (
  respId INT AUTO_INCREMENT PRIMARY KEY,
  reqId INT NOT NULL DEFAULT 0,
  referenceId VARCHAR(255),
  batchNo INT NOT NULL DEFAULT 0,
  destinationNo VARCHAR(255),
  sendingUserId INT NOT NULL DEFAULT 0,
  trxStatus VARCHAR(255),
  trxType VARCHAR(255),
  errorCode VARCHAR(255),
  startDate DATETIME,
  endDate DATETIME
);

CREATE TABLE IF NOT EXISTS bd_email_request (
  trxId INT AUTO_INCREMENT PRIMARY KEY,
  fromAddress VARCHAR(255),
  toAddress VARCHAR(1024),
  ccAddress VARCHAR(1024),
  bccAddress VARCHAR(1024),
  replyToAddress VARCHAR(255),
  emailSubject VARCHAR(255),
  emailContent TEXT,
  trxStatus VARCHAR(255),
  startDate DATETIME
);

CREATE TABLE IF NOT EXISTS bd_group (
  groupId INT AUTO_INCREMENT PRIMARY KEY,
  clientId INT NOT NULL DEFAULT 0,
  groupName VARCHAR(255),
  groupDefaultMessage TEXT,
  status INT NOT NULL DEFAULT 0,
  createdUserId INT NOT NULL DEFAULT 0,
  createdDate DATETIME,
  updatedUserId INT NOT NULL DEFAULT 0,
  updatedDate DATETIME
);

CREATE TABLE IF NOT EXISTS bd_group_user (
  groupUserId INT AUTO_INCREMENT PRIMARY KEY,
  groupId INT NOT NULL DEFAULT 0,
  groupUserName VARCHAR(255),
  mobileNo VARCHAR(255),
  status INT NOT NULL DEFAULT 0,
  createdBy INT NOT NULL DEFAULT 0,
  createdDate DATETIME,
  updatedBy INT NOT NULL DEFAULT 0,
  updatedDate DATETIME,
  isSunday INT NOT NULL DEFAULT 0,
  sundayFromTime INT NOT NULL DEFAULT 0,
  sundayToTime INT NOT NULL DEFAULT 0,
  isMonday INT NOT NULL DEFAULT 0,
  mondayFromTime INT NOT NULL DEFAULT 0,
  mondayToTime INT NOT NULL DEFAULT 0,
  isTuesday INT NOT NULL DEFAULT 0,
  tuesdayFromTime INT NOT NULL DEFAULT 0,
  tuesdayToTime INT NOT NULL DEFAULT 0,
  isWednesday INT NOT NULL DEFAULT 0,
  wednesdayFromTime INT NOT NULL DEFAULT 0,
  wednesdayToTime INT NOT NULL DEFAULT 0,
  isThursday INT NOT NULL DEFAULT 0,
  thursdayFromTime INT NOT NULL DEFAULT 0,
  thursdayToTime INT NOT NULL DEFAULT 0,
  isFriday INT NOT NULL DEFAULT 0,
  fridayFromTime INT NOT NULL DEFAULT 0,
  fridayToTime INT NOT NULL DEFAULT 0,
  isSaturday INT NOT NULL DEFAULT 0,
  saturdayFromTime INT NOT NULL DEFAULT 0,
  saturdayToTime INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS bd_service_command (
  cmdId INT AUTO_INCREMENT PRIMARY KEY,
  cmdCode VARCHAR(255),
  srvId INT NOT NULL DEFAULT 0,
  isVisible INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS bd_service_master (
  srvId INT AUTO_INCREMENT PRIMARY KEY,
  srvShortDesc VARCHAR(255),
  srvUrl VARCHAR(1024),
  isActive INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS bd_service_param (
  paramId INT AUTO_INCREMENT PRIMARY KEY,
  srvId INT NOT NULL DEFAULT 0,
  paramAttr VARCHAR(255),
  paramAttrValue VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS bd_sms_mo_request (
  smsMoId INT AUTO_INCREMENT PRIMARY KEY,
  smsFrom VARCHAR(255),
  smsTo VARCHAR(255),
  smsTime DATETIME,
  smsText TEXT,
  smsKeyword VARCHAR(255),
  smsCoding VARCHAR(255),
  status VARCHAR(255),
  retryCount INT NOT NULL DEFAULT 0,
  startDate DATETIME
);

CREATE TABLE IF NOT EXISTS bd_sms_mo_response (
  smsMoRespId INT AUTO_INCREMENT PRIMARY KEY,
  smsMoReqId INT,
  smsFrom VARCHAR(255),
  smsTo VARCHAR(255),
  smsTime DATETIME,
  smsText TEXT,
  smsKeyword VARCHAR(255),
  smsCoding VARCHAR(255),
  status VARCHAR(255),
  startDate DATETIME
);
