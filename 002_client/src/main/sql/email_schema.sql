-- Tables of the e-mail communicator (002_client)
CREATE TABLE IF NOT EXISTS tbl_email_request (
  emailRequestId INT AUTO_INCREMENT PRIMARY KEY,
  tranxCode VARCHAR(64),
  emailFrom VARCHAR(255),
  emailTo VARCHAR(1024),
  ccAddress VARCHAR(1024),
  bccAddress VARCHAR(1024),
  replyToAddress VARCHAR(1024),
  emailSubject VARCHAR(512),
  emailContent TEXT,
  emailType INT NOT NULL DEFAULT 0,
  status VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS tbl_email_attachment (
  attachmentId INT AUTO_INCREMENT PRIMARY KEY,
  requestId INT,
  fileName VARCHAR(255),
  fileData LONGBLOB
);
